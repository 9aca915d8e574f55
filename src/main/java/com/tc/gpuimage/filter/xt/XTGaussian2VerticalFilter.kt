package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass with taps twice as far apart.
 */
class XTGaussian2VerticalFilter : DirectionalBlurFilter(0f, 1f, 2f)
