package com.tc.gpuimage.filter.highlight

/**
 * Extracts the highlights and gives them the colour red/green/blue.
 */
class GetHighLightReplaceRgbaFilter : GetHighLightFilter("tintMix" to 1f)
