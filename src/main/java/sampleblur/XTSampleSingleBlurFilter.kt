package sampleblur

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Single-pass gaussian blur.
 */
class XTSampleSingleBlurFilter : GaussianBlurFilter(1.5f)
