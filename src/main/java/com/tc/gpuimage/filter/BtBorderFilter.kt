package com.tc.gpuimage.filter

/**
 * Darkens a band along the edges of the frame.
 */
class BtBorderFilter : ShaderFilter("glsl/effect/border_fs.glsl", "intensity" to 0.6f, "width" to 0.02f, "softness" to 0.06f)
