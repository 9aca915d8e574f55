package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.util.GLFrameBuffer2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A lighter glow than VitaGlowFilter: highlights, one horizontal and one vertical blur, screened
 * back over the original.
 */
class VitaGlowFilter2 : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(Glow2BeforeFilter(), GlowBlurHorizontalProvider(), BlurVFilterFactory(), Glow2ScreenBlendFilter())
    }

    override fun createFrameBuffer(): GLFrameBuffer2 = GLFrameBufferFactory()
}
