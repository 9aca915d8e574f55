package com.tc.gpuimage.filter

/**
 * Faded film: lifted blacks, lowered whites.
 */
class FadeFilter : ShaderFilter("glsl/effect/fade_fs.glsl", "intensity" to 0.5f)
