/*
 * Applies a two-input fragment shader from assets, passing it an intensity and the output
 * resolution as uniforms. If no second-input bitmap exists when onInit runs, a 1x1 image from
 * assets is loaded to serve as that input.
 */
package com.tc.gpuimage.filter.xt

import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class VignetteFilter : GPUImageTwoInputFilter(GPUImageFilter.loadShader("glsl/xt/xt_filter_vignette_fs.glsl", GpuContext.instance.context)) {

    /**
     * Starts at 0. injectParams replaces it only with a value that parses as a float.
     */
    var intensity = 0.toFloat()
    private var intensityLoc: Int = -1

    private var iResolutionLoc: Int = -1

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        intensity = map?.get("intensity")?.toString()?.toFloatOrNull() ?: intensity
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLoc, intensity)
        // iResolution is sent as an integer pair holding the output width and height.
        GLES20.glUniform2iv(iResolutionLoc, 1, intArrayOf(getOutputWidth(), getOutputHeight()), 0)
    }

    override fun onInit() {
        super.onInit()
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
        iResolutionLoc = GLES20.glGetUniformLocation(program, "iResolution")

        // Any throwable from opening, decoding or setting the asset is caught, so onInit completes
        // even when the image cannot be loaded.
        try {
            if (bitmap == null) {
                // use closes the asset stream once decoding finishes.
                GpuContext.instance.context.resources.assets.open("resource/xt_vignette_1x1.png").use { inputStream ->
                    setBitmapAlways(BitmapFactory.decodeStream(inputStream))
                }
            }
        } catch (throwable: Throwable) {
        }
    }
}
