/*
 * Base Application that sets the global instance at construction and initialises MMKV in onCreate.
 * It offers overridable hooks for page tracking, activity results, VIP status, event reporting and
 * the permission explanation dialog. onResume and onStop forward to onPageEnter and onPageLeave. A
 * lifecycle callback forwards the destruction of any BaseActivity to onActivityDestroy.
 */
package ai.tc.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.tencent.mmkv.MMKV

/**
 * Application基类：全局实例、页面进入/离开、权限说明弹窗与事件上报的钩子
 */
abstract class BaseApp : Application() {
    companion object {
        @JvmStatic
        lateinit var instance: BaseApp
            private set
    }

    init {
        // Assigned in the constructor, before onCreate, so instance is already set by the time
        // onCreate and anything after it runs.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // MMKV must be initialised before any store is opened, which is why it runs first in
        // onCreate.
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Only BaseActivity subclasses reach the hook; other activities are ignored.
                if (activity is BaseActivity<*>) onActivityDestroy(activity)
            }
        })
    }

    open fun isVip(): Boolean = false

    open fun onStart(activity: BaseActivity<*>) {}

    open fun onResume(activity: BaseActivity<*>) {
        onPageEnter(activity)
    }

    open fun onStop(activity: BaseActivity<*>) {
        onPageLeave(activity)
    }

    open fun onPageEnter(activity: BaseActivity<*>) {}

    open fun onPageLeave(activity: BaseActivity<*>) {}

    open fun onActivityResult(activity: BaseActivity<*>, requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onActivityDestroy(activity: BaseActivity<*>) {}

    open fun reportEvent(name: String, vararg value: Pair<String, String?>) {}

    /**
     * 申请权限前的说明弹窗，返回true继续申请；isForever为true表示已被永久拒绝
     */
    open suspend fun showPermissionDialog(ctx: Context, content: String, isForever: Boolean): Boolean = true
}
