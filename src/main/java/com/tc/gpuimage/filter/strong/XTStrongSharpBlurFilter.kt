package com.tc.gpuimage.filter.strong

import com.tc.gpuimage.filter.GaussianBlurFilter

/**
 * Gaussian blur the strong sharpening subtracts (XTStrongSharpMergeFilter).
 */
class XTStrongSharpBlurFilter : GaussianBlurFilter(1f)
