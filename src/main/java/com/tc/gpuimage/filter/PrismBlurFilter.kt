package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.m0_2

/**
 * Single-input filter using the glsl/prism_blur_frag.glsl fragment shader asset.
 */
class PrismBlurFilter() : SingleInputFilter(m0_2.loadShader("glsl/prism_blur_frag.glsl", GpuContext.instance.context))
