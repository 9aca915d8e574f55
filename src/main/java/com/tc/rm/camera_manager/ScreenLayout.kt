/*
 * Layout helpers: one scales a value designed for a 402dp width to the screen, and the other sets
 * a view's margins given in dp.
 */
package com.tc.rm.camera_manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dueeeke.videoplayer.util.PlayerUtils

/** Scales a value designed for a 402dp wide screen to the current screen width. */
fun scaleToScreen(value: Int, context: Context): Int =
    (value * context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density / 402).toInt()

fun View.setMarginsDp(start: Number = 0f, top: Number = 0f, end: Number = 0f, bottom: Number = 0f) {
    // Silently does nothing when the params are not MarginLayoutParams.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        PlayerUtils.dp2px(context, start.toFloat()),
        PlayerUtils.dp2px(context, top.toFloat()),
        PlayerUtils.dp2px(context, end.toFloat()),
        PlayerUtils.dp2px(context, bottom.toFloat())
    )
    // Assigning layoutParams again makes the view apply the new margins.
    layoutParams = params
}
