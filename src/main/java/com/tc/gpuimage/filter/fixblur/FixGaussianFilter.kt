package com.tc.gpuimage.filter.fixblur

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Gaussian blur of a fixed size.
 */
class FixGaussianFilter : GaussianBlurFilter(2f)
