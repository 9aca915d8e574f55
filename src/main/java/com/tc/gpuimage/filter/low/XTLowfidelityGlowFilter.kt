/*
 * Builds the glow as six passes drawn in list order: highlights, a horizontal then vertical blur
 * at 4, the same pair at 8, then the merge. Each accessor returns the very instance held in
 * passes, so settings made through it reach the drawn chain.
 */
package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.ConcatFilter
import com.tc.gpuimage.filter.DirectionalBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Low-fidelity glow: the highlights are extracted, blurred by two rounds of horizontal and
 * vertical passes, and merged back into the original.
 */
class XTLowfidelityGlowFilter : ConcatFilter() {

    private val bright by lazy { XTLowfidelityGlowHighlightFilter() }
    private val firstBlur by lazy { DirectionalBlurFilter(1f, 0f, 4f) }
    private val secondBlur by lazy { DirectionalBlurFilter(0f, 1f, 4f) }
    /**
     * The second round's spread of 8, double the first round's 4, widens the glow that the first
     * round has already softened.
     */
    private val thirdBlur by lazy { DirectionalBlurFilter(1f, 0f, 8f) }
    private val fourthBlur by lazy { DirectionalBlurFilter(0f, 1f, 8f) }
    private val blend by lazy { XTLowfidelityGlowMergeFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf(bright, firstBlur, secondBlur, thirdBlur, fourthBlur, blend)
    }

    fun brightFilter(): XTLowfidelityGlowHighlightFilter = bright

    fun firstBlurFilter(): DirectionalBlurFilter = firstBlur

    fun secondBlurFilter(): DirectionalBlurFilter = secondBlur

    fun thirdBlurFilter(): DirectionalBlurFilter = thirdBlur

    fun fourthBlurFilter(): DirectionalBlurFilter = fourthBlur

    fun blendFilter(): XTLowfidelityGlowMergeFilter = blend
}
