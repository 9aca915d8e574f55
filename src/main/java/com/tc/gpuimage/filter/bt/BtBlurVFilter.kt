package com.tc.gpuimage.filter.bt

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass of the Bt blur.
 */
class BtBlurVFilter : DirectionalBlurFilter(0f, 1f)
