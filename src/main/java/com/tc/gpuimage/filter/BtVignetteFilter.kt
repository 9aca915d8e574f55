package com.tc.gpuimage.filter

import vignette.DarkVignetteFilter

/**
 * Vignette of the Bt look.
 */
class BtVignetteFilter : DarkVignetteFilter("intensity" to 0.5f, "start" to 0.4f)
