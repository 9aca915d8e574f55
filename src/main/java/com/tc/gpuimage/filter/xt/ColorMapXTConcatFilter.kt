package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Colour map (ColorMapXTFilter) closed by the colour-map final pass that combines it with the original.
 */
class ColorMapXTConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(ColorMapXTFilter(), ColormapTwoInputFilter())
    }
}
