package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass of the FZ look.
 */
class FZBlurXFilter : DirectionalBlurFilter(1f, 0f)
