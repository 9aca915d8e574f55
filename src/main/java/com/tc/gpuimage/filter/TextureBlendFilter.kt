package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * A two-input filter whose second input is a bitmap: the "resource" param (joined to
 * filter_config_local_root_path) or the injected resources. Float uniforms as in ShaderFilter.
 */
open class TextureBlendFilter(fragmentShaderPath: String, vararg defaults: Pair<String, Float>) :
    GPUImageTwoInputFilter(GPUImageFilter.loadShader(fragmentShaderPath, GpuContext.instance.context)) {

    val params = ShaderParams(*defaults)

    fun setParam(name: String, value: Float) {
        params[name] = value
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        params.inject(map)
        injectResourceParam(map)
    }

    override fun onInit() {
        super.onInit()
        params.locate(program)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        params.upload(outputWidth, outputHeight)
    }

    override fun copy(): GPUImageFilter? {
        return super.copy().also { if (it is TextureBlendFilter) params.copyTo(it.params) }
    }
}
