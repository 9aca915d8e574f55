package com.tc.gpuimage.filter.shader

import com.tc.gpuimage.filter.GPUImageGrainXTFilter

/**
 * Coarse grain of the FZ look.
 */
class FZNoiseFilter : GPUImageGrainXTFilter("strength" to 0.1f, "grainSize" to 2f)
