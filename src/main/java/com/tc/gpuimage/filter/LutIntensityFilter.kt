/*
 * Applies a lookup-table image as the second input of a two-input filter, scaled by an intensity
 * uniform that is uploaded on each draw. injectParams reads the intensity and the table's resource
 * path, and onInit finds the uniform location.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class LutIntensityFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader(
        "glsl/gpuimage/gpuimage_lut_fs.glsl",
        GpuContext.instance.context
    )
) {

    var intensity: Float = 1f

    private var intensityLocation = -1

    override fun injectParams(params: Map<String?, *>?) {
        super.injectParams(params)
        // A missing or unparsable value keeps the current intensity, which starts at 1.
        params?.get("intensity")?.toString()?.let {
            it.toFloatOrNull()?.let { value -> intensity = value }
        }
        params?.get("resource")?.toString()?.takeIf { it.isNotEmpty() }?.let { original ->
            val parent = params["filter_config_local_root_path"]?.toString()
                ?.takeIf { it.isNotEmpty() };
            // With root "r" and resource "lut.png" the key is "r/lut.png". A missing or empty root
            // uses the resource as it is.
            val key = if (parent != null) "$parent/$original" else original
            setBitmapAlways(decodeInjectedResource(key))
        }
    }

    override fun onInit() {
        super.onInit()
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLocation, intensity)
    }
}
