package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.xt.BLEND_LINEARDODGE

/**
 * Live flashes: the flash video ("resource" or setImagePath) plays in a loop, added onto the image
 * at opacity.
 */
class FlashLiveFilter : OverlayFilter(BLEND_LINEARDODGE)
