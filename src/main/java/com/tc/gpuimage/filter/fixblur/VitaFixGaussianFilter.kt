package com.tc.gpuimage.filter.fixblur

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Gaussian blur of a fixed, wider size.
 */
class VitaFixGaussianFilter : GaussianBlurFilter(3f)
