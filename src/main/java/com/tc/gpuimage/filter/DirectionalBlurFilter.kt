package com.tc.gpuimage.filter

/**
 * One pass of a separable gaussian blur along (dirX, dirY): (1, 0) blurs horizontally, (0, 1)
 * vertically. blurSize is the spacing of the taps in pixels.
 */
open class DirectionalBlurFilter(dirX: Float, dirY: Float, blurSize: Float = 1f) :
    ShaderFilter(
        "glsl/effect/directional_blur_fs.glsl",
        "blurSize" to blurSize, "dirX" to dirX, "dirY" to dirY
    ) {

    fun setBlurSize(blurSize: Float) {
        setParam("blurSize", blurSize)
    }
}
