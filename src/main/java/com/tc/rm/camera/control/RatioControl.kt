package com.tc.rm.camera.control

/**
 * Photo aspect ratio as width:height of a portrait frame; reportName is the label sent with events.
 */
enum class RatioControl(val width: Int, val height: Int, val reportName: String) {
    RATIO_11(1, 1, "1:1"),
    RATIO_169(16, 9, "16:9"),
    RATIO_34(3, 4, "3:4"),
    RATIO_43(4, 3, "4:3"),
    RATIO_916(9, 16, "9:16")
}
