/*
 * A single-input filter running the prism fragment shader loaded from assets.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class PrismFilter() : SingleInputFilter(GPUImageFilter.loadShader("glsl/prism_frag.glsl", GpuContext.instance.context))
