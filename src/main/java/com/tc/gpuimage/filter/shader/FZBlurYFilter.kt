package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass of the FZ look.
 */
class FZBlurYFilter : DirectionalBlurFilter(0f, 1f)
