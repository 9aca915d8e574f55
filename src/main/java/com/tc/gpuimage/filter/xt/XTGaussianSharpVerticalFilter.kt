package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass feeding the unsharp mask (XTGaussianSharpConcatFilter).
 */
class XTGaussianSharpVerticalFilter : DirectionalBlurFilter(0f, 1f)
