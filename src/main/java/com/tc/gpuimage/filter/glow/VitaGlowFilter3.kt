package com.tc.gpuimage.filter.glow

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.util.GLFrameBuffer2
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The glow of VitaGlowFilter at the output size: highlights, two rounds of horizontal and vertical
 * blur, screened back over the original.
 */
class VitaGlowFilter3 : ConcatFilter() {

    override val passes: List<GPUImageFilter> by lazy {
        listOf(
            Glow2BeforeFilter(),
            GlowBlurHorizontalProvider(),
            VerticalBlurProvider(),
            HorizontalBlurPassProvider(),
            SecondVerticalBlurProvider(),
            Glow2ScreenBlendFilter()
        )
    }

    override fun createFrameBuffer(): GLFrameBuffer2 = GLFrameBuffer2Provider()
}
