package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.util.ShaderUtils
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class DefaultShaderFilter : GPUImageFilter(
    GPUImageFilter.loadShader("glsl/tjh_pq_default_vs", GpuContext.instance.context),
    GPUImageFilter.loadShader("glsl/tjh_pq_default_vs", GpuContext.instance.context)
) {
    override fun onInit() {
        super.onInit()
        // Uniforms are built from KIRA_PRESET_1 at a fixed 512 by 512 size.
        ShaderUtils.buildUniforms(ShaderUtils.KIRA_PRESET_1, 512, 512)
    }
}
