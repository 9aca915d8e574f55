package com.tc.gpuimage.filter

/**
 * Film grain: noise cells of grainSize pixels, new every frame, of the given strength (strongest
 * in the mid-tones); mono 1 gives grey grain, 0 coloured; opacity mixes it over the image.
 */
open class GPUImageGrainXTFilter(vararg defaults: Pair<String, Float>) :
    ShaderFilter(
        "glsl/effect/grain_fs.glsl",
        "strength" to 0.12f, "grainSize" to 1.5f, "mono" to 1f, "opacity" to 1f, *defaults
    ) {

    constructor() : this(*emptyArray())

    /** The grain size in pixels. */
    fun setLevel(level: Int) {
        setParam("grainSize", level.toFloat())
    }

    fun setStrength(strength: Float) {
        setParam("strength", strength)
    }

    fun setMix(mix: Float) {
        setParam("opacity", mix)
    }
}
