package com.tc.gpuimage.filter.xt.ccd

import com.tc.gpuimage.filter.ShaderFilter

/**
 * Low-quality CCD: blocky pixels, bleeding colour and sensor noise.
 */
class XTCCDLowqualityConcatFilter : ShaderFilter("glsl/effect/ccd_lowquality_fs.glsl", "intensity" to 1f, "pixelSize" to 2f, "strength" to 0.06f)
