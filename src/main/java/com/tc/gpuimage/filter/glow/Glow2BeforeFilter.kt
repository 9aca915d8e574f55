package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.highlight.GetHighLightFilter

/**
 * Extracts the highlights the glow spreads (first pass of VitaGlowFilter).
 */
class Glow2BeforeFilter : GetHighLightFilter("threshold" to 0.6f, "softness" to 0.2f)
