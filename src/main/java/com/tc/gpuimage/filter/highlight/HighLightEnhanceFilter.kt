package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Lifts the tones above threshold toward white by intensity, leaving the shadows.
 */
open class HighLightEnhanceFilter(intensity: Float = 0.5f, threshold: Float = 0.5f) :
    ShaderFilter("glsl/effect/highlight_enhance_fs.glsl", "intensity" to intensity, "threshold" to threshold)
