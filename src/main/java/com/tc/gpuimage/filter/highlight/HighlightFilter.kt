/*
 * Draws one quad with a two-input blend shader. Unit 0 holds the chain's original texture and unit
 * 1 holds the current input, mixed according to an opacity uniform. onInit finds the locations for
 * the second sampler, second coordinate attribute, second texture matrix and opacity. injectParams
 * sets opacity. onDraw uploads matrices and opacity, points both coordinate attributes at the same
 * buffer, binds the textures and draws a four-vertex strip.
 */
package com.tc.gpuimage.filter.highlight

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Normal blend filter
 */
class HighlightFilter :
    GPUImageFilter(
        loadShader("glsl/commom_twoinput_matrix_vs.glsl", GpuContext.instance.context),
        loadShader("glsl/blend_normal_fs.glsl", GpuContext.instance.context),
    ) {

    private var texture2Location: Int = -1
    private var glAttribTexture2Coordinate: Int = -1
    private var uTex2Loc: Int = -1
    private var opacityLoc: Int = -1
    /**
     * Defaults to 1 and is re-sent on every draw, so a change from injectParams takes effect on
     * the next frame.
     */
    private var opacity = 1f

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        // A value that doesn't parse as a float, or a missing key, keeps the current opacity.
        map?.get("opacity")?.toString()?.toFloatOrNull()?.let { opacity = it }
    }

    override fun onInit() {
        // Runs after super.onInit so that program is linked; names absent from the shader give -1.
        super.onInit()
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")

        glAttribTexture2Coordinate =
            GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")

        uTex2Loc = GLES20.glGetUniformLocation(program, "uTexMatrix2")
        
        opacityLoc = GLES20.glGetUniformLocation(program, "opacity")
    }

    override fun onDraw(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?,
        frameBuffers: IntArray?,
        textureIds: IntArray?,
        index: Int
    ) {
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        // Missing matrices become identity matrices and are stored, so later draws reuse them; the
        // same texture matrix goes to both texture matrix uniforms.
        if (umvpMatrix == null) {
            umvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        umvpMatrix?.let {
            GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0)
        }

        if (utexMatrix == null) {
            utexMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        utexMatrix?.let {
            GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0)
        }

        utexMatrix?.let {
            GLES20.glUniformMatrix4fv(uTex2Loc, 1, false, it, 0)
        }

        // Pass the opacity value to the shader
        GLES20.glUniform1f(opacityLoc, opacity)

        cubeBuffer?.position(0)
        // Stride 0 means tightly packed two-float vertices, the same layout as a stride of 8
        // bytes.
        GLES20.glVertexAttribPointer(
            glAttribPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            cubeBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // Both coordinate attributes read the same buffer, so the two textures are sampled at the
        // same points.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTexture2Coordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)

        // input fbo 1 texture
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        // input fbo 2 texture
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }

        // Opacity is already set above; these calls only run the inherited pre-draw hooks.
        onDrawArraysPre()

        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0,
            4
        )
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        // Only the last active unit is cleared, which is unit 1 when textureId was bound.
        GLES20.glBindTexture(textureTarget, GLES20.GL_NONE)
        GLES20.glUseProgram(GLES20.GL_NONE)
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        // The first input is always the original texture of the chain
        return originChainTextureId
    }
}
