package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Single-pass gaussian blur of the FZ look.
 */
class FZBlurFilter : GaussianBlurFilter(2f)
