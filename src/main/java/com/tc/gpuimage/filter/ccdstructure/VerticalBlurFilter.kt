package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * First vertical gaussian pass of the glow.
 */
class VerticalBlurFilter : DirectionalBlurFilter(0f, 1f, 1.5f)
