package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.xt.XTSurfaceBlurFilter

/**
 * Noise reduction: smooths the grain in flat areas and keeps the edges.
 */
class FXNRFilter : XTSurfaceBlurFilter(2f, 0.1f)
