package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ColorGradeFilter

/**
 * Sony digital-camera look: cool, saturated, crisp.
 */
class XTSonyDCFilter : ColorGradeFilter("contrast" to 1.08f, "saturation" to 1.15f, "temperature" to -0.15f, "highlightBlue" to 0.58f)
