package com.tc.gpuimage.filter.low

import com.tc.gpuimage.filter.GPUImageGrainXTFilter

/**
 * Grain of the low-fidelity look (level = grain size).
 */
class XTLowfidelityNoiseFilter : GPUImageGrainXTFilter("strength" to 0.15f, "grainSize" to 2f)
