package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * First horizontal gaussian pass of the glow.
 */
class GlowBlurHorizontalFilter : DirectionalBlurFilter(1f, 0f, 1.5f)
