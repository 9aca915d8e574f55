package com.tc.gpuimage.filter

/**
 * Rolls off the highlights above threshold so over-exposed areas regain detail.
 */
class OverExpoReduceFilter : ShaderFilter("glsl/effect/over_expo_reduce_fs.glsl", "intensity" to 1f, "threshold" to 0.75f)
