package com.tc.rm.camera_manager.fxnr

import android.view.View
import com.tc.rm.camera.control.RatioControl

/**
 * Names that are not RatioControl constants make valueOf throw; any constant not listed maps to
 * "3:4".
 */
private fun toRatioLabel(ratio: String): String = when (RatioControl.valueOf(ratio)) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}

private fun View.setGone() {
    visibility = View.GONE
}

private fun View.setVisible() {
    visibility = View.VISIBLE
}
