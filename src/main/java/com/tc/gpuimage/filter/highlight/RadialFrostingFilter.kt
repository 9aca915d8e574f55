package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Radial zoom blur that grows away from the centre, with a frosted jitter of frost pixels.
 */
class RadialFrostingFilter : ShaderFilter("glsl/effect/radial_blur_fs.glsl", "intensity" to 0.5f, "frost" to 2f, "centerX" to 0.5f, "centerY" to 0.5f)
