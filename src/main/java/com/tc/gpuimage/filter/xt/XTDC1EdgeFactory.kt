/*
 * Acts as a no-argument function that builds a new XTFindEdge2Filter per call, with threshold 0.04
 * and scale 1.0.
 */
package com.tc.gpuimage.filter.xt

object XTDC1EdgeFactory : () -> XTFindEdge2Filter {
    override fun invoke(): XTFindEdge2Filter {
        return XTFindEdge2Filter().apply {
            setThreshold(0.04f)
            setScale(1.0f)
        }
    }
}
