/*
 * Reads the system status bar height in pixels from the platform's dimension resource, or 0 when
 * it is absent.
 */
package ai.tc.core.util

import android.content.Context

object DisplayUtil {
    /**
     * 状态栏高度(px)
     */
    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
