package com.tc.gpuimage.filter.hoga

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.GaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Blurs the image and lets HogaMaskFilter combine the blur with the original through its mask.
 */
class HogaMaskContactFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(GaussianBlurFilter(3f), HogaMaskFilter())
    }
}
