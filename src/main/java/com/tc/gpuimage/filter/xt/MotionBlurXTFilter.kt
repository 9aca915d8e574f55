package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.MotionBlurFilter

/**
 * Wider horizontal motion blur.
 */
class MotionBlurXTFilter : MotionBlurFilter(12f)
