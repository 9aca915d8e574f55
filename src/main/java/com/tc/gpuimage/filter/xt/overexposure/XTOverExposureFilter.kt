package com.tc.gpuimage.filter.xt.overexposure

import com.tc.gpuimage.filter.highlight.HighLightEnhanceFilter

/**
 * Over-exposes: pushes the highlights toward white.
 */
class XTOverExposureFilter : HighLightEnhanceFilter(1f, 0.35f)
