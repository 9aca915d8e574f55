package com.tc.gpuimage.filter.bt

import com.tc.gpuimage.filter.GPUImageGrainXTFilter

/**
 * Grain of the Bt look.
 */
class BtNoiseFilter : GPUImageGrainXTFilter("strength" to 0.1f)
