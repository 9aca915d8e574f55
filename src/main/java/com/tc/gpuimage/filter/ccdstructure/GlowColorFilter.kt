package com.tc.gpuimage.filter.ccdstructure

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights and warms their colour (red/green/blue) for the glow.
 */
class GlowColorFilter : GetHighLightFilter("tintMix" to 0.6f, "red" to 1f, "green" to 0.85f, "blue" to 0.6f, "threshold" to 0.6f)
