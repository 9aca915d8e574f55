package com.tc.gpuimage.filter

/**
 * Fine coloured film grain.
 */
class ProGrainFilter : GPUImageGrainXTFilter("strength" to 0.08f, "grainSize" to 1f, "mono" to 0f)
