package com.tc.gpuimage.filter

/**
 * Natural saturation (vibrance): dull colours gain more than saturated ones.
 */
class NatureSaturationFilter : ShaderFilter("glsl/effect/vibrance_fs.glsl", "intensity" to 0.5f)
