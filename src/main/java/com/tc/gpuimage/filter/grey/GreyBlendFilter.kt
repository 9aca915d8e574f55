package com.tc.gpuimage.filter.grey

import com.tc.gpuimage.filter.xt.BLEND_SCREEN
import com.tc.gpuimage.filter.xt.XTBlendFilter

/**
 * Screens the grey bloom over the original.
 */
class GreyBlendFilter : XTBlendFilter(BLEND_SCREEN, 0.6f)
