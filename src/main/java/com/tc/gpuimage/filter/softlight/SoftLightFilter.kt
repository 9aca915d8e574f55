package com.tc.gpuimage.filter.softlight

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.GaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Soft light: a blurred copy of the image soft-light blended over it (mix through getBlendFilter).
 */
class SoftLightFilter : ConcatFilter() {

    private val blend by lazy { SoftlightConcatFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf(GaussianBlurFilter(3f), blend)
    }

    fun getBlendFilter(): SoftlightConcatFilter = blend
}
