package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights the low-fidelity glow spreads.
 */
class XTLowfidelityGlowHighlightFilter : GetHighLightFilter("threshold" to 0.65f)
