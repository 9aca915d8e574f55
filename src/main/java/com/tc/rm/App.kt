/*
 * Connects the framework's BaseApp hooks to this app's services. VIP checks go to UserManager, and
 * activity results and destroys go to Socials. Page enter and leave become "page.enter" and
 * "page.leave" events, tagged with the page name, and other events pass straight to
 * ReportVitaHelper. Each process's WebView data directory is set in attachBaseContext, before
 * onCreate. onCreate then initialises ActivityHelper first and AppInitializer second.
 */
package com.tc.rm

import ai.tc.core.ActivityHelper
import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import cdp.platform.core.socials.Socials
import com.tc.rm.net.ReportVitaHelper
import com.tc.rm.pop.TipsDialog
import com.tc.rm.user.UserManager
import com.tc.rm.util.ShownTipStore
import permission.PermissionSettings

class App: BaseApp() {
    /**
     * 调用WebView.setDataDirectorySuffix，处理WebView多进程使用不同数据目录
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // The suffix has to be set before this process uses any WebView, so it runs here, before
        // onCreate and anything AppInitializer starts.
        setupWebViewDataDirectory()
    }
    override fun isVip(): Boolean {
        return UserManager.isVip()
    }

    override fun onActivityResult(activity: BaseActivity<*>, requestCode: Int, resultCode: Int, data: Intent?) {
        Socials.onActivityResult(activity,requestCode,resultCode,data)
    }

    override fun onActivityDestroy(activity: BaseActivity<*>) {
        // Runs when any BaseActivity is destroyed, not only the one that started a social flow.
        Socials.release()
    }

    override fun onPageEnter(activity: BaseActivity<*>) {
        super.onPageEnter(activity)
        ReportVitaHelper.instance.addEvent("page.enter",
            "page" to activity.getPageName()
        )
    }

    override fun onPageLeave(activity: BaseActivity<*>) {
        super.onPageLeave(activity)
        ReportVitaHelper.instance.addEvent("page.leave",
            "page" to activity.getPageName()
        )
    }

    override fun reportEvent(name: String, vararg value: Pair<String, String?>) {
        // The spread operator passes the caller's pairs through unchanged, including null values.
        ReportVitaHelper.instance.addEvent(name, *value)
    }

    // 首次出现的提示只记录并放行；已提示过或要求始终提示时弹窗引导去设置
    override suspend fun showPermissionDialog(ctx: Context, content: String, isForever: Boolean): Boolean {
        // The content text itself is the key in ShownTipStore, so each distinct message is tracked
        // separately. For example, with isForever false, the first call with message A records it
        // and returns true. A later call with A shows the dialog and returns false whatever the
        // user picks.
        if (isForever || ShownTipStore.isShown(content)) {
            val result = TipsDialog(ctx).setMessage("权限提醒\n\n$content，请前往手机设置开启权限").setConfirmText("去设置").setCancelText("取消").showResult()
            // showResult is compared with true, so a cancel or a null result does not open
            // settings.
            if(result==true){
                PermissionSettings.openAppSettings(ctx)
            }
            return false
        }
        ShownTipStore.markShown(content)
        return true
    }

    /**
     * 设置不同进程使用不同的WebView缓存目录，防止进程真冲突
     */
    fun setupWebViewDataDirectory() {
        try {
            // Application.getProcessName and setDataDirectorySuffix need API 28 (P), so older
            // devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName: String = Application.getProcessName()
                WebView.setDataDirectorySuffix(processName)
            }
        } catch (e: Exception) {
            // If the setup throws, for example an IllegalStateException when WebView was already
            // initialised, the error is only logged and startup continues.
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        ActivityHelper.getInstance().init(this)
        AppInitializer.init(this)
    }

}
