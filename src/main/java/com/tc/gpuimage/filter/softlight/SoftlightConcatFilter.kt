package com.tc.gpuimage.filter.softlight

import com.tc.gpuimage.filter.xt.BLEND_SOFTLIGHT
import com.tc.gpuimage.filter.xt.XTBlendFilter

/**
 * Soft-light blend of this stage's (blurred) input over the chain's original; mix is the opacity.
 */
class SoftlightConcatFilter : XTBlendFilter(BLEND_SOFTLIGHT, 1f) {

    fun setMix(mix: Float) {
        setParam("opacity", mix)
    }
}
