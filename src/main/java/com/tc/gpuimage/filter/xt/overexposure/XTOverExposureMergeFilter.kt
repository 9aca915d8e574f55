package com.tc.gpuimage.filter.xt.overexposure

import com.tc.gpuimage.filter.xt.BLEND_LINEARDODGE
import com.tc.gpuimage.filter.xt.XTBlendFilter

/**
 * Adds the over-exposed highlights onto the original.
 */
class XTOverExposureMergeFilter : XTBlendFilter(BLEND_LINEARDODGE, 0.5f)
