package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.TextureBlendFilter

/**
 * Colour map: each pixel's brightness is looked up in the colour ramp of the "resource" bitmap
 * (left = black, right = white) and mixed over the image by intensity.
 */
class ColorMapXTFilter : TextureBlendFilter("glsl/effect/colormap_fs.glsl", "intensity" to 1f)
