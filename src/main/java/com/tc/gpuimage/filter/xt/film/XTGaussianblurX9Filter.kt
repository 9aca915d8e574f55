package com.tc.gpuimage.filter.xt.film

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Wide gaussian blur (taps nine pixels apart) used by the film look.
 */
class XTGaussianblurX9Filter : GaussianBlurFilter(9f)
