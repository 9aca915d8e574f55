package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Gaussian blur before the radial frosting.
 */
class RadialFrostingPreBlurFilter : GaussianBlurFilter(1.5f)
