/*
 * Blends two input textures with a difference shader weighted by an opacity uniform. The uniform
 * location is looked up once in onInit, and the current opacity is uploaded before every draw.
 */
package com.tc.gpuimage.filter.blend

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class DifferenceBlendFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader("glsl/blend_difference_fs.glsl", GpuContext.instance.context)) {

    private var opacity = 0.9f
    private var opacityLocation: Int = -1

    override fun copy(): GPUImageFilter? {
        val filter = super.copy()
        if (filter is DifferenceBlendFilter) {
            filter.opacity = opacity
        }
        return filter
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.let { params ->
            params["opacity"]?.let {
                // The value is parsed from its string form, so both 0.5 and "0.5" give 0.5f; text
                // that does not parse leaves the old opacity in place.
                it.toString().toFloatOrNull()?.let { opacity = it }
            }
        }
    }

    public override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Until onInit has run, the location is still -1, and OpenGL silently ignores an upload to
        // location -1.
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    public override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity")
    }
}
