package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Second, wider vertical gaussian pass of the glow.
 */
class SecondVerticalBlurFilter : DirectionalBlurFilter(0f, 1f, 3f)
