package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Fast single-pass gaussian blur of the highlights.
 */
class FastgaussBlurFilter : GaussianBlurFilter(2f)
