/*
 * Blends two input textures with a soft-light shader weighted by opacity. Opacity starts at 0.9
 * and can be set directly or from an "opacity" entry passed to injectParams. The copy keeps the
 * value, and each draw sends it to the shader.
 */
package com.tc.gpuimage.filter.blend

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class SoftLightBlendFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader("glsl/blend_softlight_fs.glsl", GpuContext.instance.context)) {

    var opacity = 0.9f
    private var opacityLocation: Int = -1

    override fun copy(): GPUImageFilter? {
        // The base copy may return some other type, so opacity is carried over only when the
        // result is this class.
        val filter = super.copy()
        if (filter is SoftLightBlendFilter) {
            filter.opacity = opacity
        }
        return filter
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.let { params ->
            params["opacity"]?.let {
                it.toString().toFloatOrNull()?.let { opacity = it }
            }
        }
    }

    public override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // The location from onInit is reused here, so drawing before init sends the value nowhere.
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    public override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity")
    }
}
