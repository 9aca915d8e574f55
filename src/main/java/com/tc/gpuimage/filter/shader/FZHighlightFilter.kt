package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.highlight.HighLightEnhanceFilter

/**
 * Brightens the highlights of the FZ look.
 */
class FZHighlightFilter : HighLightEnhanceFilter(0.4f, 0.6f)
