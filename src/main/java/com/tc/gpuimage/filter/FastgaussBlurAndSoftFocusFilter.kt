package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.highlight.FastgaussBlurFilter
import com.tc.gpuimage.filter.xt.BLEND_SCREEN
import com.tc.gpuimage.filter.xt.XTBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Soft focus: a fast gaussian blur screened over the original at opacity.
 */
class FastgaussBlurAndSoftFocusFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(FastgaussBlurFilter(), XTBlendFilter(BLEND_SCREEN, 0.4f))
    }
}
