/*
 * Runs a two-input fragment shader loaded from an asset through GpuContext's context. It feeds the
 * shader a blend strength, the output size and the pixel size of a second image. injectParams sets
 * intensityTexture and resolves the image path, and onBitmapDecoded records the decoded image's
 * width and height. onInit resolves the three uniform locations, and onDrawArraysPre uploads all
 * three values before each draw.
 */
package com.tc.gpuimage.filter.xt

import android.opengl.GLES20
import android.util.Pair

import com.tc.gpuimage.GpuContext

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

/**
 * The shader source is read at construction, so GpuContext.instance must supply a context before
 * this filter is created.
 */
class OilTextureFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader(
        "glsl/xt/xt_filter_texture_fs.glsl",
        GpuContext.instance.context
    )
) {

    var intensityTexture: Float = 0f
    var intensityTextureLoc: Int = -1
    /**
     * Stays (0,0) until onBitmapDecoded runs, so a draw before then sends a zero size.
     */
    var oilTextureSize = Pair<Float, Float>(0f, 0f)
    var oilTextureSizeLoc: Int = -1
    var iResolutionLoc: Int = -1

    override fun injectParams(map: Map<String, *>?) {
        super.injectParams(map)

        map?.let {
            it["intensityTexture"]?.let {
                // A missing or non-numeric value leaves intensityTexture as it was.
                it.toString().toFloatOrNull()?.let { value -> intensityTexture = value }
            }
        }

        // Resource path is resolved against the configured local root path, if any
        map?.let { params ->
            params["resource"]?.let {
                val name = it.toString()
                if (name.isNotEmpty()) {
                    val defRootPath = params["filter_config_local_root_path"]?.toString()
                    // With root "/r" and name "oil.png" the path becomes "/r/oil.png"; an empty
                    // root keeps the name alone.
                    val rootPath = if (defRootPath.isNullOrEmpty()) {
                        name
                    } else {
                        "$defRootPath/$name"
                    }
                    setBitmapAlways(decodeInjectedResource(rootPath))
                }
            }
        }
    }

    override fun onBitmapDecoded(width: Int, height: Int) {
        super.onBitmapDecoded(width, height)
        // Kept as floats for glUniform2fv; a 1024×768 image gives (1024f, 768f).
        oilTextureSize = Pair(width.toFloat(), height.toFloat())
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityTextureLoc, intensityTexture)
        // Read from the current output size on every draw, so it follows size changes without
        // re-initialising.
        GLES20.glUniform2fv(
            iResolutionLoc,
            1,
            floatArrayOf(outputWidth.toFloat(), outputHeight.toFloat()),
            0
        )
        GLES20.glUniform2fv(
            oilTextureSizeLoc,
            1,
            floatArrayOf(oilTextureSize.first, oilTextureSize.second),
            0
        )
    }

    override fun onInit() {
        super.onInit()
        intensityTextureLoc = GLES20.glGetUniformLocation(program, "intensityTexture")
        oilTextureSizeLoc = GLES20.glGetUniformLocation(program, "oilTextureSize")
        // Each name must match a uniform in the loaded shader; an unmatched name yields -1 and its
        // uploads are ignored.
        iResolutionLoc = GLES20.glGetUniformLocation(program, "iResolution")
    }

}
