package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ColorGradeFilter

/**
 * Nezz look: flat, faded, blue shadows.
 */
class XTNezzFilter : ColorGradeFilter("contrast" to 0.92f, "saturation" to 0.8f, "temperature" to 0.1f, "tint" to -0.1f, "fade" to 0.4f, "shadowBlue" to 0.6f)
