package com.tc.rm.appupgrade

import ai.cs.vita.R
import ai.cs.vita.databinding.AppUpgradeDialogLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.mt.net.factory.DownloadCallback
import com.mt.net.factory.OkHttpFactory
import com.tc.rm.util.OnlineParams
import kotlinx.coroutines.launch

/**
 * Compares the installed version with the online config app_upgrade {version, force, title,
 * content, url} and offers the newer one: the apk is downloaded and handed to the installer.
 */
object AppUpgrade {

    fun hasNewVersion(activity: Context): Boolean {
        val upgrade = OnlineParams.getAppUpgrade() ?: return false
        val installed = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        return upgrade.getString("version").parseVersionCode() > installed.parseVersionCode()
    }

    /**
     * @param showDialog offers a newer version in the upgrade dialog
     * @param showLatest toasts when there is nothing newer
     */
    fun checkUpdate(activity: BaseActivity<*>, showDialog: Boolean, showLatest: Boolean) {
        val upgrade = OnlineParams.getAppUpgrade()
        if (upgrade == null || !hasNewVersion(activity)) {
            if (showLatest) ToastUtil.showToast("已是最新版本")
            return
        }
        if (!showDialog) return
        activity.lifecycleScope.launch {
            val confirmed = AppUpgradeDialog(activity, upgrade).showResult()
            if (confirmed == true) {
                ToastUtil.showToast("开始下载新版本")
                OkHttpFactory.instance.download(upgrade.getString("url"), object : DownloadCallback {
                    override fun onProgress(progress: Long, total: Long) {}
                    // download hands the written apk to the installer itself.
                    override fun onSuccess(path: String?) {}
                    override fun onFailure() {
                        ToastUtil.showToast("下载失败")
                    }
                })
            }
        }
    }
}

class AppUpgradeDialog(ctx: Context, private val upgrade: JSONObject) :
    ScopeCenterPop<Boolean>(ctx) {

    val binding by lazy { AppUpgradeDialogLayoutBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.app_upgrade_dialog_layout

    override fun onCreate() {
        super.onCreate()
        binding.title.text = upgrade.getString("title").takeUnless { it.isNullOrEmpty() } ?: "发现新版本 v${upgrade.getString("version")}"
        binding.content.text = upgrade.getString("content")
        // A forced upgrade offers no way out.
        binding.cancel.visibility = if (upgrade.getBooleanValue("force")) android.view.View.GONE else android.view.View.VISIBLE
        binding.cancel.setOnClickListener { popWithResult(false) }
        binding.okay.setOnClickListener { popWithResult(true) }
    }
}
