package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.xt.BLEND_SCREEN
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The camcorder (DV) frame: its video (recording marks and the like) screened over the image, then
 * its frame picture laid on top, both at mix.
 */
class DvFrameFilter : ConcatFilter() {

    private val video by lazy { OverlayFilter(BLEND_SCREEN) }
    private val frame by lazy { OverlayFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf<GPUImageFilter>(video, frame)
    }

    fun setFramePath(path: String?) {
        frame.setImagePath(path)
    }

    fun setVideoPath(path: String?) {
        video.setImagePath(path)
    }

    fun setMix(mix: Float) {
        video.setOpacity(mix)
        frame.setOpacity(mix)
    }
}
