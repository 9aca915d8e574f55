/*
 * Acts as a no-argument function that builds a new XTColorDiffFilter per call, with strength
 * preset to 0.05.
 */
package com.tc.gpuimage.filter.xt

object XTDC1ColorDiffFactory : () -> XTColorDiffFilter {
    override fun invoke(): XTColorDiffFilter {
        return XTColorDiffFilter().apply {
            setStrength(0.05f)
        }
    }
}
