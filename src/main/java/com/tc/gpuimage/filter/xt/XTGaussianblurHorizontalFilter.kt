package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass.
 */
class XTGaussianblurHorizontalFilter : DirectionalBlurFilter(1f, 0f)
