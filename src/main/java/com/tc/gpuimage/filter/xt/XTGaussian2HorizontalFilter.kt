package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass with taps twice as far apart.
 */
class XTGaussian2HorizontalFilter : DirectionalBlurFilter(1f, 0f, 2f)
