package com.tc.gpuimage.filter.blur

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.DirectionalBlurFilter
import com.tc.gpuimage.filter.IntensityMixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Gaussian blur (horizontal and vertical passes) mixed over the original by intensity.
 */
class VitaBlurConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(DirectionalBlurFilter(1f, 0f, 2f), DirectionalBlurFilter(0f, 1f, 2f), IntensityMixFilter())
    }
}
