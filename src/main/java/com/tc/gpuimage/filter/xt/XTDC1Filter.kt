package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.xt.film.XTEdgeMergeFilter
import com.tc.gpuimage.util.GLFrameBuffer2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The DC1 look: lookup table ("resource", "intensity"), colour fringing, then the edges of the
 * result darkened (edges found, merged back into the fringed image).
 */
class XTDC1Filter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(XTDC1LutFactory(), XTDC1ColorDiffFactory(), XTDC1EdgeFactory(), XTEdgeMergeFilter())
    }

    // The edge pass and the merge see the fringed image as their original.
    override val originPass = 2

    override fun createFrameBuffer(): GLFrameBuffer2 = XTDC1GLFrameBufferFactory()
}
