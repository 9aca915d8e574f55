package com.tc.gpuimage.filter.xt

import com.tc.gpuimage.filter.GPUImageGrainXTFilter

/**
 * Random coloured sensor noise.
 */
class XTRandomNoiseFilter : GPUImageGrainXTFilter("strength" to 0.06f, "mono" to 0f)
