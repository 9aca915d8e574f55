package com.tc.gpuimage.filter.xt

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The FXN look: lookup table and dark corners as in XTLiGuangFilter (first resource the lookup
 * table, second the corners), then random colour noise.
 */
class XTFXNFilter : XTLiGuangFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf<GPUImageFilter>(lut, corner, XTRandomNoiseFilter())
    }
}
