package com.tc.gpuimage.filter.screen

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.IntensityMixFilter
import com.tc.gpuimage.util.GLFrameBuffer2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Screens the colour bitmap ("resource") over the image and mixes the result over the original by
 * intensity.
 */
class ColorScreenBlendContactFilter : ConcatFilter() {

    override fun createFrameBuffer(): GLFrameBuffer2 = GpuImageGLFrameBufferProvider()

    override val passes: List<GPUImageFilter> by lazy {
        listOf(MaskFilterProvider(), IntensityMixFilter())
    }
}
