package com.tc.gpuimage.filter

/**
 * Motion blur: samples taps along a line at angle (degrees), blurSize pixels to each side.
 */
open class MotionBlurFilter(blurSize: Float = 8f, angle: Float = 0f, samples: Float = 9f) :
    ShaderFilter(
        "glsl/effect/motion_blur_fs.glsl",
        "blurSize" to blurSize, "angle" to angle, "samples" to samples
    )
