/*
 * Blends two input textures in a fragment shader loaded from an asset, with an opacity uniform set
 * from outside. Opacity comes from the "opacity" key in injectParams and is carried over by
 * copy(). It is uploaded before each draw, at the location that onInit looks up.
 */
package com.tc.gpuimage.filter.blur

import android.opengl.GLES20

import com.tc.gpuimage.GpuContext

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class BlendLinearBurnFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader(
        "glsl/blend_linearburn_fs.glsl",
        GpuContext.instance.context
    )
) {

    /**
     * Stays 0.5 until injectParams or copy() replaces it.
     */
    private var opacity: Float = 0.5f
    /**
     * Stays -1 until onInit runs, and GL ignores uniform calls at location -1, so a draw before
     * init sets nothing.
     */
    private var opacityLocation = -1

    override fun copy(): GPUImageFilter? {
        return super.copy().apply {
            if (this is BlendLinearBurnFilter) {
                // The labelled this is the source filter and the plain this is the copy, so
                // opacity flows from source to copy.
                opacity = this@BlendLinearBurnFilter.opacity
            }
        }
    }

    override fun injectParams(map: Map<String, *>?) {
        (map?.get("opacity"))?.toString()?.toFloatOrNull()?.let {
            this.opacity = it
        }
        super.injectParams(map)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
    }

}
