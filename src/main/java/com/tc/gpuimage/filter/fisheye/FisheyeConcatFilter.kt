package com.tc.gpuimage.filter.fisheye

import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The fisheye effect: FisheyeFilter with its frame, drawn as this filter's one pass.
 */
class FisheyeConcatFilter : ConcatFilter() {

    private val fisheye by lazy { FisheyeFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf(fisheye)
    }

    fun setIntensity(intensity: Float) {
        fisheye.setIntensity(intensity)
    }
}
