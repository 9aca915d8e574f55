package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Merges the low-fidelity glow into the original: the glow, gathered over radius pixels and cut below
 * threshold, laid on by mode at strength.
 */
class XTLowfidelityGlowMergeFilter : ChainBlendFilter(
    "glsl/effect/glow_merge_fs.glsl",
    "mode" to 0f, "strength" to 0.6f, "threshold" to 0f, "radius" to 2f
) {

    /** 0 screen, 1 add, 2 lighten, 3 soft light. */
    fun setMode(mode: Int) {
        setParam("mode", mode.toFloat())
    }

    fun setStrength(strength: Float) {
        setParam("strength", strength)
    }

    fun setThreshold(threshold: Float) {
        setParam("threshold", threshold)
    }

    fun setRadius(radius: Float) {
        setParam("radius", radius)
    }
}
