package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ChainBlendFilter

/**
 * Blends this stage's input over the chain's original by blendMode (BlendModes) at opacity.
 */
open class XTBlendFilter(blendMode: Int = BLEND_NORMAL, opacity: Float = 1f) :
    ChainBlendFilter("glsl/effect/chain_blend_fs.glsl", "blendMode" to blendMode.toFloat(), "opacity" to opacity) {

    fun setMode(mode: Int) {
        setParam("blendMode", mode.toFloat())
    }
}
