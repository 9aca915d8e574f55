/*
 * Produces a new glow filter on every invocation and applies fixed settings to its bright, four
 * blur and blend stages before returning it, so each call yields a separate instance.
 */
package com.tc.gpuimage.filter.low

/**
 * Builds the glow filter used by the low-fidelity effect.
 */
object XTLowfidelityGlowFactory : () -> XTLowfidelityGlowFilter {
    override fun invoke(): XTLowfidelityGlowFilter {
        val lowfidelityGlowFilter = XTLowfidelityGlowFilter();
        lowfidelityGlowFilter.brightFilter().setIntensity(0.70f)
        lowfidelityGlowFilter.brightFilter().setOffset(0.0f)
        // The four blur stages all receive the same size of 30.
        lowfidelityGlowFilter.firstBlurFilter().setBlurSize(30f)
        lowfidelityGlowFilter.secondBlurFilter().setBlurSize(30f)
        lowfidelityGlowFilter.thirdBlurFilter().setBlurSize(30f)
        lowfidelityGlowFilter.fourthBlurFilter().setBlurSize(30f)
        lowfidelityGlowFilter.blendFilter().setRadius(5f)
        lowfidelityGlowFilter.blendFilter().setMode(0)
        lowfidelityGlowFilter.blendFilter().setStrength(1.0f)
        lowfidelityGlowFilter.blendFilter().setThreshold(0.0f)
        return lowfidelityGlowFilter
    }
}
