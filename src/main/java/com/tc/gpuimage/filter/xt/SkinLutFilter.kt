package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.TextureBlendFilter

/**
 * Applies the lookup table of the "resource" bitmap (512x512) only to skin tones, by intensity.
 */
class SkinLutFilter : TextureBlendFilter("glsl/effect/skin_lut_fs.glsl", "intensity" to 1f)
