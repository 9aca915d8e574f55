package com.tc.gpuimage.filter.blur

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.DirectionalBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Gaussian blur in two separable passes (horizontal, then vertical); blurSize sets the spacing.
 */
class GaussianBlurConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(DirectionalBlurFilter(1f, 0f, 2f), DirectionalBlurFilter(0f, 1f, 2f))
    }
}
