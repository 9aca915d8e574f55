package com.tc.rm.widget

import ai.tc.core.util.dpToPxInt
import jf.u_2

internal class EffectItemWidth(
    private val view: CameraEffectPopView
) : () -> Int {
    override fun invoke(): Int {
        val eachWidth =
            (view.context.applicationContext.resources.displayMetrics.widthPixels - 10.dpToPxInt()) / 5.3f
        return u_2.u(
            u_2.B(
                eachWidth.toInt(),
                90.dpToPxInt()
            ),
            60.dpToPxInt()
        )
    }
}
