package com.tc.gpuimage.filter.xt.film

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Finds the edges (Sobel): white edges on black, edges weaker than threshold dropped, scale sets
 * how far apart the taps are.
 */
open class XTFindEdgeFilter(threshold: Float = 0.1f, scale: Float = 1f) :
    ShaderFilter("glsl/effect/find_edge_fs.glsl", "threshold" to threshold, "scale" to scale) {

    fun setThreshold(threshold: Float) {
        setParam("threshold", threshold)
    }

    fun setScale(scale: Float) {
        setParam("scale", scale)
    }
}
