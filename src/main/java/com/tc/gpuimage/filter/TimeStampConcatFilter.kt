package com.tc.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The date stamp of the camera chain: its TimeStampSimpleFilter prints the stamp while it is
 * shown; hidden, the image passes unchanged.
 */
class TimeStampConcatFilter : ConcatFilter() {

    val simpleFilter by lazy { TimeStampSimpleFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf<GPUImageFilter>(simpleFilter)
    }

    fun setShowTimeStamp(show: Boolean) {
        simpleFilter.setOpacity(if (show) 1f else 0f)
    }
}
