package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ColorGradeFilter

/**
 * Hong Kong film look: warm highlights, green shadows, more contrast, lifted blacks.
 */
class XTHKStyleFilter : ColorGradeFilter("contrast" to 1.12f, "saturation" to 0.9f, "temperature" to 0.25f, "shadowGreen" to 0.62f, "highlightRed" to 0.6f, "fade" to 0.2f)
