package com.tc.gpuimage.filter

/**
 * Soft gaussian blur of the Nomo look.
 */
class NomoBlurFilter : GaussianBlurFilter(1.5f)
