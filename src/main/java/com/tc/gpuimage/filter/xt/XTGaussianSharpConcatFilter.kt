package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Unsharp mask: sharpens the chain's original by intensity times its difference from this stage's blurred input.
 */
class XTGaussianSharpConcatFilter : ChainBlendFilter("glsl/effect/unsharp_fs.glsl", "intensity" to 1f, "threshold" to 0f)
