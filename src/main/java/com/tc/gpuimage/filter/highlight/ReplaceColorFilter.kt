package com.tc.gpuimage.filter.highlight

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Replaces the colours near srcRed/srcGreen/srcBlue by red/green/blue, keeping their brightness.
 */
class ReplaceColorFilter : ShaderFilter("glsl/effect/replace_color_fs.glsl", "srcRed" to 1f, "srcGreen" to 1f, "srcBlue" to 1f, "red" to 1f, "green" to 0.8f, "blue" to 0.6f, "tolerance" to 0.3f, "intensity" to 1f)
