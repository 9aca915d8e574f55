/*
 * Builds the library filter from the vertex shader below and a fragment shader loaded as an asset,
 * keeping its float uniforms in a ShaderParams. injectParams updates the values, onInit finds
 * their locations in the built program, and onDrawArraysPre uploads them with the output size
 * before each draw.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A one-input filter whose fragment shader is an asset (glsl/effect/...) and whose float uniforms
 * are the given defaults, each read from injectParams under its own name.
 */
open class ShaderFilter(fragmentShaderPath: String, vararg defaults: Pair<String, Float>) :
    GPUImageFilter(VERTEX_SHADER, GPUImageFilter.loadShader(fragmentShaderPath, GpuContext.instance.context)) {

    val params = ShaderParams(*defaults)

    fun setParam(name: String, value: Float) {
        params[name] = value
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        params.inject(map)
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
        // The copy gets this filter's current values, so whatever was injected or set survives,
        // not only the defaults.
        return super.copy().also { if (it is ShaderFilter) params.copyTo(it.params) }
    }

    companion object {
        const val VERTEX_SHADER =
            "attribute vec4 position;\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}"
    }
}
