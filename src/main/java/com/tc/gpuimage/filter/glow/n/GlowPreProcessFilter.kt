package com.tc.gpuimage.filter.glow.n

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights before the glow blend (GlowBlendFilter).
 */
class GlowPreProcessFilter : GetHighLightFilter("threshold" to 0.55f, "softness" to 0.25f)
