package com.tc.gpuimage.filter

/**
 * Nine-tap motion blur of the DV look.
 */
class DVMotionBlur9Filter : MotionBlurFilter(6f, 0f, 9f)
