/*
 * Works out an effect item's pixel width so that about 5.3 items fit across the screen.
 */
package com.tc.rm.widget

import ai.tc.core.util.dpToPxInt

internal class EffectItemWidth(
    private val view: CameraEffectPopView
) : () -> Int {
    override fun invoke(): Int {
        val eachWidth =
            (view.context.applicationContext.resources.displayMetrics.widthPixels - 10.dpToPxInt()) / 5.3f
        // At 1080px and density 3: (1080-30)/5.3 ≈ 198, which lies within 180..270 and is kept.
        return eachWidth.toInt().coerceAtMost(90.dpToPxInt()).coerceAtLeast(60.dpToPxInt())
    }
}
