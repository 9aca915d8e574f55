/*
 * Tracks the app's activities in creation order so any code can ask for the current top one. init
 * registers lifecycle callbacks that append each created activity and remove it when it is
 * destroyed. getTopActivity returns nothing until init has run. Entries are weak references, so
 * the list does not keep activities alive.
 */
package ai.tc.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 记录已创建的Activity，最后创建且未销毁的为栈顶
 */
class ActivityHelper private constructor() {
    companion object {
        private val helper = ActivityHelper()

        @JvmStatic
        fun getInstance(): ActivityHelper = helper
    }

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(WeakReference(activity))
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                // This also sweeps out entries whose activity has already been collected.
                activities.removeAll { it.get() == null || it.get() === activity }
            }
        })
    }

    /**
     * The search walks back from the newest entry and skips collected or finishing activities.
     */
    fun getTopActivity(): Activity? = activities.lastOrNull { it.get()?.isFinishing == false }?.get()
}
