package com.tc.gpuimage.filter.blur.optimize

import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Gaussian blur whose radius follows the output size: the horizontal and the vertical pass of this
 * package one after the other.
 */
class VitaOptimizeBlurConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(VitaGaussianHorizontalBlurFilter(), VitaGaussianVerticalBlurFilter())
    }
}
