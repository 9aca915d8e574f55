package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass.
 */
class XTGaussianblurVerticalFilter : DirectionalBlurFilter(0f, 1f)
