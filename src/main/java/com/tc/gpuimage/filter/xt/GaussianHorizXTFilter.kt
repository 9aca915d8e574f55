package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass of the highlight blur (GaussianVerticalXTCombineHighlightFilter closes it).
 */
class GaussianHorizXTFilter : DirectionalBlurFilter(1f, 0f)
