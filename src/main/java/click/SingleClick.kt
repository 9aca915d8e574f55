/*
 * Lets a click through only when enough time has passed since the last click that got through.
 */
package click

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：距上次生效的点击不足interval毫秒的点击被忽略
 */
fun View.setOnSingleClickListener(interval: Long = 500L, listener: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Zero means none accepted yet; with interval 500, clicks at 1000 and 1300 run only the
        // first.
        if (lastClickTime == 0L || now - lastClickTime >= interval) {
            lastClickTime = now
            listener(it)
        }
    }
}
