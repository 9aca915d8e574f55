package com.tc.gpuimage.filter

/**
 * A single-pass two-dimensional gaussian blur; blurSize is the spacing of its 5x5 taps in pixels.
 */
open class GaussianBlurFilter(blurSize: Float = 1f) :
    ShaderFilter("glsl/effect/gaussian_blur_fs.glsl", "blurSize" to blurSize) {

    fun setBlurSize(blurSize: Float) {
        setParam("blurSize", blurSize)
    }
}
