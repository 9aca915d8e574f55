/*
 * Screen-blends a second image over the input through blend_screen_fs.glsl, with an opacity
 * uniform looked up in onInit and uploaded on every draw. For the second texture coordinate
 * attribute it binds the first input's coordinates rather than the second input's.
 */
package com.tc.gpuimage.filter.screen

import android.opengl.GLES20

import com.tc.gpuimage.GpuContext

import java.nio.FloatBuffer

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class ScreenBlendOpacityFilter :
    GPUImageTwoInputFilter(GPUImageFilter.loadShader("glsl/blend_screen_fs.glsl", GpuContext.instance.context)) {
    private var opacityLocation = -1
    var opacity: Float = 0.9f

    override fun injectParams(params: Map<String, *>?) {
        // A missing or non-numeric opacity keeps the current value.
        params?.get("opacity")?.toString()?.toFloatOrNull()?.let {
            opacity = it
        }
        super.injectParams(params)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
    }

    override fun onDrawArraysPre(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer
    ) {
        // texture2Buffer is ignored here, and when textureBuffer is null nothing is bound.
        textureBuffer?.run {
            position(0)
            GLES20.glVertexAttribPointer(
                filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false,
                0, textureBuffer
            )
            GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute)
        }
    }
}
