package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts more of the highlights, brighter.
 */
class GetHighlightStrongXTSimpleFilter : GetHighLightFilter("threshold" to 0.55f, "intensity" to 1.5f)
