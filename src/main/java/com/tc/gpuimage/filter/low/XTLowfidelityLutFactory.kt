package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.LutIntensityFilter

/**
 * Creates the LUT filter used by the low-fidelity effect.
 */
object XTLowfidelityLutFactory : () -> LutIntensityFilter {
    override fun invoke(): LutIntensityFilter {
        // A new filter each call, with nothing configured here.
        return  LutIntensityFilter()
    }
}
