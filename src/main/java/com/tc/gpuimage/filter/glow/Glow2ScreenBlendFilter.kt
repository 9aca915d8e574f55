/*
 * Draws one quad from two inputs: the chain's original texture goes to unit 0 as inputImageTexture
 * and the incoming texture to unit 1 as inputImageTexture2, and the shader asset combines them
 * under an opacity uniform. onInit looks up the extra uniform and attribute locations that onDraw
 * writes, so it must run before any draw. Opacity starts at 0.15, injectParams can replace it, and
 * copy carries it to the clone. Both texture matrices default to identity, and both coordinate
 * attributes read the same texture buffer.
 */
package com.tc.gpuimage.filter.glow

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.util.Rotation
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil

/**
 * The vertex program is the shared two-input matrix shader and the fragment program is the glow
 * blend asset, both read through the context held by GpuContext.
 */
class Glow2ScreenBlendFilter :
    GPUImageFilter(
        GPUImageFilter.loadShader(
            "glsl/commom_twoinput_matrix_vs.glsl",
            GpuContext.instance.context
        ), GPUImageFilter.loadShader(
            "glsl/glow/blend_screen_fs.glsl",
            GpuContext.instance.context
        )
    ) {
    /**
     * Uniform and attribute locations stay -1 until onInit fills them from the linked program.
     */
    private var texMatrix2Location = -1
    private var opacityLocation = -1
    /**
     * Uploaded to the opacity uniform on every draw by onDrawArraysPre.
     */
    private var opacity = 0.15f
    private var glAttribTextureCoordinate2 = -1
    private val glTextureFlipBuffer by lazy {
        val flipTexture = TextureRotationUtil.getRotation(Rotation.NORMAL, false, true)
        ByteBuffer.allocateDirect(flipTexture.size * 4).order(ByteOrder.nativeOrder())
            .asFloatBuffer().put(flipTexture).position(0) as FloatBuffer
    }
    private var glUniformTexture2 = -1
    /**
     * After super.copy, the clone is given this instance's opacity, so an injected value survives
     * copying.
     */
    override fun copy(): GPUImageFilter? {
        return super.copy()?.apply {
            if (this is Glow2ScreenBlendFilter) {
                opacity = this@Glow2ScreenBlendFilter.opacity
            }
        }
    }

    /**
     * The value is parsed from its string form. "0.4" sets 0.4, while "abc" fails toFloatOrNull
     * and keeps the current opacity. Null params or a missing key change nothing.
     */
    override fun injectParams(params: Map<String?, *>?) {
        super.injectParams(params)
        params?.let {
            it["opacity"]?.let {
                opacity = it.toString().toFloatOrNull() ?: opacity
            }
        }
    }

    // The first input is the original texture of the filter chain.
    override fun provideInputTexture1(inputTextureId: Int): Int {
       // The argument is ignored, so unit 0 always gets the chain's original texture, even when
       // the incoming id is -1.
       return originChainTextureId
    }

    /**
     * Does nothing until the filter is initialized. frameBuffers, textureIds and index are not
     * read, and texture2Buffer is only forwarded to the base hook.
     */
    override fun onDraw(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?,
        frameBuffers: IntArray?,
        textureIds: IntArray?,
        index: Int
    ) {
        if (isInitialized) {
            GLES20.glUseProgram(glProgId)
            runPendingOnDrawTasks()
            // Matrices are created lazily as identity on first draw, so an unset matrix leaves
            // positions and coordinates unchanged.
            if (umvpMatrix == null) {
                umvpMatrix = FloatArray(16)
                Matrix.setIdentityM(umvpMatrix, 0)
            }
            umvpMatrix?.let { GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0) }
            if (utexMatrix == null) {
                utexMatrix = FloatArray(16)
                Matrix.setIdentityM(utexMatrix, 0)
            }
            utexMatrix?.let { GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0) }
            // The second input reuses the first texture matrix, so both samples are transformed
            // alike.
            utexMatrix?.let { GLES20.glUniformMatrix4fv(texMatrix2Location, 1, false, it, 0) }
            // Rewinds the buffer because glVertexAttribPointer reads from its current position.
            // The 8-byte stride is 2 floats of 4 bytes per vertex.
            cubeBuffer?.position(0)
            GLES20.glVertexAttribPointer(
                glAttribPosition,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                cubeBuffer
            )
            GLES20.glEnableVertexAttribArray(glAttribPosition)
            textureBuffer?.position(0)
            GLES20.glVertexAttribPointer(
                glAttribTextureCoordinate,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                textureBuffer
            )
            GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
            // inputTextureCoordinate2 is fed from the same textureBuffer, so both inputs are
            // sampled at identical coordinates.
            textureBuffer?.position(0)
            GLES20.glVertexAttribPointer(
                glAttribTextureCoordinate2,
                2,
                GLES20.GL_FLOAT,
                false,
                2 * 4,
                textureBuffer
            )
            GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate2)
            // An id of -1 skips binding unit 0. Unit 0 is bound through textureTarget, while unit
            // 1 below uses GL_TEXTURE_2D.
            if (provideInputTexture1(textureId) != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(
                    textureTarget,
                    provideInputTexture1(textureId)
                )
                GLES20.glUniform1i(glUniformTexture, 0)
            }
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(
                    GLES20.GL_TEXTURE_2D,
                    textureId
                )
                GLES20.glUniform1i(glUniformTexture2, 1)
            }
            // The no-argument hook uploads opacity. The four-argument one is the base class hook
            // that receives the buffers.
            onDrawArraysPre()
            onDrawArraysPre(
                textureId,
                cubeBuffer,
                textureBuffer,
                texture2Buffer
            )
            // Four vertices as a triangle strip cover the quad given by cubeBuffer.
            GLES20.glDrawArrays(
                GLES20.GL_TRIANGLE_STRIP, 0,
                4
            )
            // Disabling the arrays and releasing the program keeps later passes from inheriting
            // this pass's attributes or program.
            GLES20.glDisableVertexAttribArray(glAttribPosition)
            GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
            GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate2)
            GLES20.glBindTexture(textureTarget, 0)
            GLES20.glUseProgram(0)
        }
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(opacityLocation, opacity)
    }

    /**
     * Locations are fetched after super.onInit has linked the program. A name missing from the
     * shaders gives -1, and GL ignores glUniform calls at location -1.
     */
    override fun onInit() {
        super.onInit()
        opacityLocation = GLES20.glGetUniformLocation(program, "opacity")
        glAttribTextureCoordinate2 = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        glUniformTexture2 = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        texMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2")
    }

}
