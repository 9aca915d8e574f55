package com.tc.gpuimage.filter.blur.lens

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Lens blur: sharp inside radius around the centre, a growing bokeh blur outside.
 */
class LensBlurContactFilter : ShaderFilter("glsl/effect/lens_blur_fs.glsl", "intensity" to 1f, "radius" to 0.25f, "centerX" to 0.5f, "centerY" to 0.5f)
