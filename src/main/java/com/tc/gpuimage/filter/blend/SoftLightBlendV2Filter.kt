/*
 * Blends two input textures with the blend_softlight_fs_2 shader weighted by opacity, which
 * defaults to 0.9. The value can be set directly or from injected params, and it is uploaded to
 * the shader before each draw.
 */
package com.tc.gpuimage.filter.blend

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class SoftLightBlendV2Filter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader("glsl/blend_softlight_fs_2.glsl", GpuContext.instance.context)) {

    var opacity = 0.9f
    private var opacityLocation: Int = -1

    override fun copy(): GPUImageFilter? {
        val filter = super.copy()
        if (filter is SoftLightBlendV2Filter) {
            filter.opacity = opacity
        }
        return filter
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.let { params ->
            params["opacity"]?.let {
                // A null entry or non-numeric text keeps the current opacity, so a bad parameter
                // never resets it to zero.
                it.toString().toFloatOrNull()?.let { opacity = it }
            }
        }
    }

    public override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    public override fun onInit() {
        // super.onInit builds the program first; getProgram is only valid after that call.
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity")
    }
}
