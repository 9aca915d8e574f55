package com.tc.gpuimage.filter.blur

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Spin blur: rotational blur about (centerX, centerY); intensity is the arc in radians.
 */
class VitaSpinBlurFilter : ShaderFilter("glsl/effect/spin_blur_fs.glsl", "intensity" to 0.15f, "centerX" to 0.5f, "centerY" to 0.5f)
