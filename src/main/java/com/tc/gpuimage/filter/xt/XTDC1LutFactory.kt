/*
 * Acts as a no-argument function that returns a newly constructed LutIntensityFilter on every
 * call, with no settings applied.
 */
package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.LutIntensityFilter

object XTDC1LutFactory : () -> LutIntensityFilter {
    override fun invoke(): LutIntensityFilter {
        return LutIntensityFilter()
    }
}
