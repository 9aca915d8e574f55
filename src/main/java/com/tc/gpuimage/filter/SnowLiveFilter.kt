package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.xt.BLEND_SCREEN

/**
 * Live snow: the snow video (setImagePath) plays in a loop, screened over the image at opacity.
 * timeMillis tells which moment of it is shown, so a capture can take the same frame.
 */
class SnowLiveFilter : OverlayFilter(BLEND_SCREEN)
