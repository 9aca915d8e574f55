package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.m0_2
import jp.co.cyberagent.android.gpuimage.filter.p2_2

/**
 * A two-input filter whose second input is a bitmap: the "resource" param (joined to
 * filter_config_local_root_path) or the injected resources. Float uniforms as in ShaderFilter.
 */
open class TextureBlendFilter(fragmentShaderPath: String, vararg defaults: Pair<String, Float>) :
    p2_2(m0_2.loadShader(fragmentShaderPath, GpuContext.getInstance().context)) {

    val params = ShaderParams(*defaults)

    fun setParam(name: String, value: Float) {
        params[name] = value
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        params.inject(map)
        map?.get("resource")?.toString()?.takeIf { it.isNotEmpty() }?.let { resource ->
            val root = map["filter_config_local_root_path"]?.toString().orEmpty()
            decodeInjectedResource(if (root.isEmpty()) resource else "$root/$resource")
                ?.let { setBitmapAlways(it) }
        }
    }

    override fun onInit() {
        super.onInit()
        params.locate(program)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        params.upload(outputWidth, outputHeight)
    }

    override fun copy(): m0_2? {
        return super.copy().also { if (it is TextureBlendFilter) params.copyTo(it.params) }
    }
}
