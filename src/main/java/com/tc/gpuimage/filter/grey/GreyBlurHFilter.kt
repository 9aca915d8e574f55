package com.tc.gpuimage.filter.grey

import com.tc.gpuimage.filter.DirectionalBlurFilter

/**
 * Horizontal gaussian pass of the grey bloom.
 */
class GreyBlurHFilter : DirectionalBlurFilter(1f, 0f, 2f)
