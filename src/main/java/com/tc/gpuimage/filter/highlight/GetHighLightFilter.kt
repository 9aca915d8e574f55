package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Extracts the highlights: what is brighter than threshold (soft over softness) stays, scaled by
 * intensity, the rest turns black. mono makes them grey; tintMix recolours them with red/green/blue.
 */
open class GetHighLightFilter(vararg defaults: Pair<String, Float>) :
    ShaderFilter(
        "glsl/effect/highlight_fs.glsl",
        "threshold" to 0.7f, "softness" to 0.1f, "intensity" to 1f, "mono" to 0f,
        "red" to 1f, "green" to 1f, "blue" to 1f, "tintMix" to 0f, *defaults
    ) {

    constructor() : this(*emptyArray())

    fun setIntensity(intensity: Float) {
        setParam("intensity", intensity)
    }

    /** The brightness from which the highlights are kept. */
    fun setOffset(offset: Float) {
        setParam("threshold", offset)
    }
}
