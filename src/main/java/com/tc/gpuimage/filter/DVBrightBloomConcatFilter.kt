package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.highlight.GetHighLightFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Bloom: the highlights are extracted, blurred both ways and added back over the original by alpha
 * (BloomFilter).
 */
class DVBrightBloomConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(GetHighLightFilter(), DirectionalBlurFilter(1f, 0f, 3f), DirectionalBlurFilter(0f, 1f, 3f), BloomFilter())
    }
}
