package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Surface blur: smooths flat areas and keeps edges, neighbours further than threshold in colour
 * counting less; blurSize is the spacing of the 7x7 taps in pixels.
 */
open class XTSurfaceBlurFilter(blurSize: Float = 1.5f, threshold: Float = 0.15f) :
    ShaderFilter("glsl/effect/surface_blur_fs.glsl", "blurSize" to blurSize, "threshold" to threshold)
