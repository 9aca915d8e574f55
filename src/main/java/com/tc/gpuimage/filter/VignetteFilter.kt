/*
 * Runs a two-input vignette shader from assets with an overPercent uniform and an optional second
 * image taken from a resource path. injectParams sets both, onInit finds the uniform location, and
 * onDrawArraysPre uploads overPercent before each draw.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class VignetteFilter : GPUImageTwoInputFilter(GPUImageFilter.loadShader("glsl/nomo_vignette_fsh.glsl", GpuContext.instance.context)) {

    private var overPercentLocation: Int = -1
    private var overPercent: Float = 0.13f

    override fun copy(): GPUImageFilter? {
        // Sets this filter's overPercent on the copy when the base copy returns a VignetteFilter,
        // so the copy draws with the same value.
        return super.copy().also {
            if (it is VignetteFilter) it.overPercent = overPercent
        }
    }

    override fun onInit() {
        super.onInit()
        overPercentLocation = GLES20.glGetUniformLocation(program, "overPercent")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(overPercentLocation, overPercent)
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("overPercent")?.toString()?.let {
            // A value that does not parse as a float keeps the current overPercent, which starts
            // at 0.13.
            overPercent = it.toFloatOrNull() ?: overPercent
        }
        map?.get("resource")?.toString()?.takeIf { it.isNotEmpty() }?.let { relativePath ->
            val root = map["filter_config_local_root_path"]?.toString().orEmpty()
            // An empty root uses the resource path unchanged; otherwise the root and the resource
            // path are joined with a slash.
            val resolvedPath = if (root.isEmpty()) relativePath else "$root/$relativePath"
            setBitmapAlways(decodeInjectedResource(resolvedPath))
        }
    }
}
