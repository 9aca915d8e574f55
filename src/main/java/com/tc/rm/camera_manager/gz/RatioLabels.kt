package com.tc.rm.camera_manager.gz

import com.tc.rm.camera.control.RatioControl

/**
 * Every value without its own branch falls back to the 3:4 label.
 */
private fun ratioLabel(ratio: RatioControl): String = when (ratio) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}
