package com.tc.gpuimage.filter.xt.ccd

import com.tc.gpuimage.filter.ColorGradeFilter

/**
 * High-quality CCD look: cool highlights, warm shadows.
 */
class XTCCDQualityFilter : ColorGradeFilter("contrast" to 1.05f, "saturation" to 1.1f, "temperature" to -0.2f, "highlightBlue" to 0.62f, "shadowRed" to 0.55f)
