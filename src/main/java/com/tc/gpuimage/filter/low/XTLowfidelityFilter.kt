package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.util.GLFrameBuffer2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The low-fidelity camera look: lookup table ("resource", "intensity"), glow, strong sharpening,
 * a soft blur and grain, each built by its factory.
 */
class XTLowfidelityFilter : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(
            XTLowfidelityLutFactory(),
            XTLowfidelityGlowFactory(),
            XTLowfidelitySharpFactory(),
            LowFidelityBlurFilter(),
            XTLowfidelityNoiseFactory()
        )
    }

    override fun createFrameBuffer(): GLFrameBuffer2 = XTLowfidelityGpuImageGLFrameBufferFactory()
}
