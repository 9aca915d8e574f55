package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.shader.FZRgbshiftFilter

/**
 * Colour fringing: the channels drift apart along a diagonal by strength.
 */
class XTColorDiffFilter : FZRgbshiftFilter(0.3f, 30f)
