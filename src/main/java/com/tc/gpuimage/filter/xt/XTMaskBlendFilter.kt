package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.OverlayFilter

/**
 * Blends the "resource" mask over the image by blendMode (BlendModes) at mixIntensity, the mask
 * stretched over the frame (XTMaskBlendFitRatioFilter picks a mask per aspect ratio instead).
 */
class XTMaskBlendFilter : OverlayFilter(BLEND_NORMAL, "clip" to 0f) {

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("mixIntensity")?.toString()?.toFloatOrNull()?.let { setOpacity(it) }
    }
}
