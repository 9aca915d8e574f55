/*
 * A single-input filter whose fragment shader is loaded from the prism blur GLSL asset.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PrismBlurFilter() : SingleInputFilter(GPUImageFilter.loadShader("glsl/prism_blur_frag.glsl", GpuContext.instance.context))
