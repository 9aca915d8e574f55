package com.tc.gpuimage.filter.strong

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Unsharp mask in one pass: the image plus amount times its difference from a blur of radius
 * pixels.
 */
class SharpenFilter : ShaderFilter("glsl/effect/sharpen_fs.glsl", "radius" to 2f, "amount" to 0.8f) {

    fun setRadius(radius: Float) {
        setParam("radius", radius)
    }

    fun setAmount(amount: Float) {
        setParam("amount", amount)
    }
}
