package vignette

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Darkens the corners: untouched inside start, darkest (by intensity) beyond end, measured from
 * (centerX, centerY) with the corner at 1.
 */
open class DarkVignetteFilter(vararg defaults: Pair<String, Float>) :
    ShaderFilter(
        "glsl/effect/vignette_fs.glsl",
        "intensity" to 0.6f, "start" to 0.3f, "end" to 1f, "centerX" to 0.5f, "centerY" to 0.5f,
        *defaults
    ) {

    constructor() : this(*emptyArray())
}
