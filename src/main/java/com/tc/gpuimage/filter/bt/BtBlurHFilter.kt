package com.tc.gpuimage.filter.bt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass of the Bt blur.
 */
class BtBlurHFilter : DirectionalBlurFilter(1f, 0f)
