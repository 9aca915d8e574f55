package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Second, wider horizontal gaussian pass of the glow.
 */
class HorizontalBlurPassFilter : DirectionalBlurFilter(1f, 0f, 3f)
