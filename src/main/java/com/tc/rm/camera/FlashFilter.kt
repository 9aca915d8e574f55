package com.tc.rm.camera

import com.tc.gpuimage.filter.OverlayFilter
import com.tc.gpuimage.filter.xt.BLEND_SCREEN

/**
 * The flash frame of a capture (setBitmapAlways), screened over the photo at opacity.
 */
class FlashFilter : OverlayFilter(BLEND_SCREEN)
