package com.tc.rm.camera_manager.ccd

import ai.cs.vita.R
import android.view.View
import com.tc.rm.camera.control.RatioControl

private fun getRatioIcon(ratio: String): Int {
    // valueOf throws IllegalArgumentException for a name no RatioControl constant has; else only
    // catches the other constants, shown as 3:4.
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_11 -> R.mipmap.ccd_scale_1_1
        RatioControl.RATIO_43 -> R.mipmap.ccd_scale_4_3
        RatioControl.RATIO_916 -> R.mipmap.ccd_scale_9_16
        RatioControl.RATIO_169 -> R.mipmap.ccd_scale_16_9
        else -> R.mipmap.ccd_scale_3_4
    }
}

/**
 * Keep in step with getRatioIcon.
 */
private fun getRatioLabel(ratio: String): String {
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_11 -> "1:1"
        RatioControl.RATIO_43 -> "4:3"
        RatioControl.RATIO_916 -> "9:16"
        RatioControl.RATIO_169 -> "16:9"
        else -> "3:4"
    }
}

private fun View.hide() {
    visibility = View.GONE
}

private fun View.show() {
    visibility = View.VISIBLE
}
