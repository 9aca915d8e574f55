package com.tc.rm.camera_manager.ixus

import android.view.View
import com.tc.rm.camera.control.RatioControl

private fun View.setVisible() { setVisibility(View.VISIBLE) }

private fun View.setGone() { setVisibility(View.GONE) }

/**
 * valueOf throws on an unknown or differently cased name, and constants without a branch return
 * 3:4.
 */
fun formatRatioName(ratio: String): String {
    return when (com.tc.rm.camera.control.RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_43 -> "4:3"
        RatioControl.RATIO_11 -> "1:1"
        RatioControl.RATIO_916 -> "9:16"
        RatioControl.RATIO_169 -> "16:9"
        else -> "3:4"
    }
}
