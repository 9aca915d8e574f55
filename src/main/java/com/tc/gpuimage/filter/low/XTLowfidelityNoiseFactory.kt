package com.tc.gpuimage.filter.low

/**
 * Builds the noise filter used by the low-fidelity effect.
 */
object XTLowfidelityNoiseFactory : () -> XTLowfidelityNoiseFilter {
    override fun invoke(): XTLowfidelityNoiseFilter {
        // Each call builds a new filter, so changing these values affects only later calls.
        val lowfidelityNoiseFilter = XTLowfidelityNoiseFilter()
        lowfidelityNoiseFilter.setLevel(3)
        lowfidelityNoiseFilter.setStrength(0.8f)
        lowfidelityNoiseFilter.setMix(0.5f)
        return lowfidelityNoiseFilter
    }
}
