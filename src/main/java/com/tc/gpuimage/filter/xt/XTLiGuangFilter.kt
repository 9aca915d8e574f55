package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The LiGuang look: its lookup table (XTLiGuangFilterLut) and its dark corners
 * (XTLiGuangFilterCorner) in one filter. The first injected resource is the lookup table, the
 * second the corner picture.
 */
open class XTLiGuangFilter : ConcatFilter() {

    protected val lut by lazy { LutBlendFilter() }
    protected val corner by lazy { IntensityFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf<GPUImageFilter>(lut, corner)
    }

    override fun injectParams(map: Map<String?, *>?) {
        // "resource" names one picture; the two passes take theirs from injectResource.
        super.injectParams(map?.filterKeys { it != "resource" })
    }

    override fun injectResource(builtIn: Boolean, resList: List<String?>?) {
        val list = resList ?: return
        lut.injectResource(builtIn, list.take(1))
        corner.injectResource(builtIn, list.drop(1).take(1))
    }
}
