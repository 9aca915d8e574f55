/*
 * Passes the low-fidelity blur fragment shader to LowFidelityFilter and adds nothing else.
 */
package com.tc.gpuimage.filter.low

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class LowFidelityBlurFilter : LowFidelityFilter(
    GPUImageFilter.loadShader("glsl/xt/lowfidelity/xt_filter_lowfidelity_blur_fs.glsl", GpuContext.instance.context)
)
