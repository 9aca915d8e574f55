package com.tc.rm.camera_manager.gz

import com.tc.rm.camera.control.RatioControl

/**
 * The name must match a constant exactly, or valueOf throws.
 */
private fun ratioLabelByName(ratio: String): String = when (RatioControl.valueOf(ratio)) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}
