/*
 * Produces a new strong sharpen filter on each invocation, zeroing its pre-stage saturation and
 * contrast and setting the sharpen stage's radius and amount before returning it.
 */
package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.strong.XTStrongSharpFilter

/**
 * Builds the sharpen filter used by the low-fidelity effect.
 */
object XTLowfidelitySharpFactory : () -> XTStrongSharpFilter {
    override fun invoke(): XTStrongSharpFilter {
        val lowfidelityNoiseFilter = XTStrongSharpFilter()
        lowfidelityNoiseFilter.preFilter().setSaturation(0f)
        lowfidelityNoiseFilter.preFilter().setContrast(0f)
        lowfidelityNoiseFilter.sharpenFilter().setRadius(6f)
        lowfidelityNoiseFilter.sharpenFilter().setAmount(1f)
        return lowfidelityNoiseFilter
    }
}
