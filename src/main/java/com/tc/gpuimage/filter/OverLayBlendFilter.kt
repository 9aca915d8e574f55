package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.xt.BLEND_OVERLAY

/**
 * Overlay blend of the "resource" picture over the image at opacity.
 */
class OverLayBlendFilter : OverlayFilter(BLEND_OVERLAY, "clip" to 0f)
