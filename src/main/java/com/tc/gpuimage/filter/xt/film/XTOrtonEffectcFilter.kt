package com.tc.gpuimage.filter.xt.film

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Orton effect: screens and then multiplies this stage's blurred input over the original, a dreamy glow.
 */
class XTOrtonEffectcFilter : ChainBlendFilter("glsl/effect/orton_fs.glsl", "intensity" to 0.6f)
