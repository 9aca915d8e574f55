/*
 * Draws one full-screen quad through a colormap fragment shader loaded from assets, sampling two
 * textures. Texture unit 0 gets the chain's origin texture and unit 1 gets the texture passed to
 * onDraw. onInit must run first, because it looks up the extra uniform and attribute locations
 * that onDraw writes to. onDraw returns at once while the filter is not initialized. Both texture
 * coordinate attributes read from textureBuffer, and both texture matrices receive utexMatrix, so
 * the two inputs are sampled at the same coordinates.
 */
package com.tc.gpuimage.filter.xt

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class ColormapTwoInputFilter : GPUImageFilter(
        GPUImageFilter.loadShader("glsl/commom_twoinput_matrix_vs.glsl", GpuContext.instance.context), GPUImageFilter.loadShader("glsl/xt/xt_filter_colormap_final_fs.glsl", GpuContext.instance.context)) {
    /**
     * These locations stay -1 until onInit resolves them, and GL ignores uniform writes to
     * location -1.
     */
    private var texture2Location: Int = -1
    private var glAttribTexture2Coordinate: Int = -1
    private var uTex2Loc: Int = -1

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, texture2Buffer: FloatBuffer?,
                        frameBuffers: IntArray?, textureIds: IntArray?, index: Int) {
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        // A matrix that is still null at the first draw defaults to identity, so positions and
        // coordinates pass through unchanged.
        if (umvpMatrix == null) {
            umvpMatrix = FloatArray(16)
            Matrix.setIdentityM(umvpMatrix, 0)
        }
        umvpMatrix?.let { GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0)  }

        if (utexMatrix == null) {
            utexMatrix = FloatArray(16)
            Matrix.setIdentityM(utexMatrix, 0)
        }
        utexMatrix?.let { GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0) }
        // The second texture's matrix uniform reuses utexMatrix instead of a matrix of its own.
        utexMatrix?.let { GLES20.glUniformMatrix4fv(uTex2Loc, 1, false, it, 0) }

        cubeBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // The buffer is rewound again because glVertexAttribPointer reads from the buffer's
        // current position. texture2Buffer is not used for the second coordinate set.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTexture2Coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)
        // provideInputTexture1 ignores its argument and returns originChainTextureId, so an origin
        // id of -1 skips binding unit 0.
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }
        // Both hook variants run after the textures are bound and before the draw, so subclasses
        // can set extra uniforms there.
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        // Four vertices drawn as a triangle strip cover the quad described by cubeBuffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    override fun onInit() {
        super.onInit()
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        glAttribTexture2Coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        uTex2Loc = GLES20.glGetUniformLocation(program, "uTexMatrix2")
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        return originChainTextureId
    }
}
