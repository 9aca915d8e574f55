package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights.
 */
class GetHighlightXTSimpleFilter : GetHighLightFilter("threshold" to 0.75f)
