package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass feeding the unsharp mask (XTGaussianSharpConcatFilter).
 */
class XTGaussianSharpHorizontalFilter : DirectionalBlurFilter(1f, 0f)
