package com.tc.gpuimage.filter.grey

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Vertical gaussian pass of the grey bloom.
 */
class GreyBlurVFilter : DirectionalBlurFilter(0f, 1f, 2f)
