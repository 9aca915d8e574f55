/*
 * Passes the same blur fragment shader as LowFidelityBlurFilter to LowFidelityFilter and adds no
 * behaviour of its own.
 */
package com.tc.gpuimage.filter.low

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class LowFidelityBlurVariantFilter : LowFidelityFilter(
    GPUImageFilter.loadShader("glsl/xt/lowfidelity/xt_filter_lowfidelity_blur_fs.glsl", GpuContext.instance.context)
)
