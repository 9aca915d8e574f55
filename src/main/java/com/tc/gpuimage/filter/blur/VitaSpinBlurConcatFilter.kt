package com.tc.gpuimage.filter.blur

import com.tc.gpuimage.filter.ChainBlendFilter
import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Spin blur that leaves the middle sharp: inside radius around the centre the original stays, outside
 * the spin blur takes over.
 */
class VitaSpinBlurConcatFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(VitaSpinBlurFilter(),
            ChainBlendFilter("glsl/effect/radial_mix_fs.glsl", "radius" to 0.2f, "centerX" to 0.5f, "centerY" to 0.5f))
    }
}
