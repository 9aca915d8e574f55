package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Splits the colour channels: red and blue shift apart along angle (degrees) by strength (in
 * percent of the frame).
 */
open class FZRgbshiftFilter(strength: Float = 0.4f, angle: Float = 0f) :
    ShaderFilter("glsl/effect/rgb_shift_fs.glsl", "strength" to strength, "angle" to angle) {

    fun setStrength(strength: Float) {
        setParam("strength", strength)
    }
}
