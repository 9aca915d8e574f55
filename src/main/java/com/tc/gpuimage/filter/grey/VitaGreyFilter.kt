package com.tc.gpuimage.filter.grey

import com.tc.gpuimage.filter.ColorGradeFilter

/**
 * Black and white with a little more contrast.
 */
class VitaGreyFilter : ColorGradeFilter("saturation" to 0f, "contrast" to 1.15f)
