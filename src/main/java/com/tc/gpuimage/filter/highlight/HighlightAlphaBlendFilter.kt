/*
 * Blends two textures in one pass, using a shared two-input vertex shader and a highlight
 * alpha-blend fragment shader. onInit looks up the second texture's sampler, coordinate attribute,
 * texture matrix and opacity uniform after the base setup. onDraw then binds the program, fills in
 * identity matrices where none are set, points both coordinate attributes at one buffer, binds
 * both inputs and draws a quad. onInit must run before onDraw, which returns early otherwise.
 */
package com.tc.gpuimage.filter.highlight

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class HighlightAlphaBlendFilter : GPUImageFilter (
    GPUImageFilter.loadShader("glsl/commom_twoinput_matrix_vs.glsl", GpuContext.instance.context),
    GPUImageFilter.loadShader("glsl/highlight/vita_gethighlight_alpha_blend_fs.glsl", GpuContext.instance.context)
) {
    /**
     * These four locations stay -1 until onInit queries them from the linked program.
     */
    var glAttribTexture2Coordinate : Int = -1
    var opacityLoc : Int = -1
    var texture2Location : Int = -1
    var uTex2Loc : Int = -1

    override fun onInit() {
        super.onInit()
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        glAttribTexture2Coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        uTex2Loc = GLES20.glGetUniformLocation(program, "uTexMatrix2")
        opacityLoc = GLES20.glGetUniformLocation(program, "opacity")
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, texture2Buffer: FloatBuffer?, frameBuffers: IntArray?, textureIds: IntArray?, index: Int) {
        if (!isInitialized) {
            return
        }

        GLES20.glUseProgram(glProgId)
        // Queued tasks run after glUseProgram so any uniforms they set apply to this program.
        runPendingOnDrawTasks()

        // Filled with identity only when no caller has set a matrix; the array is kept for later
        // frames.
        if (umvpMatrix == null) {
            umvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, umvpMatrix!!, 0)
        
        if (utexMatrix == null) {
            utexMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        GLES20.glUniformMatrix4fv(uTexLoc, 1, false, utexMatrix!!, 0)

        // The second texture uses the first texture's matrix, so both inputs stay aligned.
        GLES20.glUniformMatrix4fv(uTex2Loc, 1, false, utexMatrix!!, 0)
        
        // Opacity is fixed at 1.0 on every draw.
        GLES20.glUniform1f(opacityLoc, 1.0f)
        
        cubeBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)

        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)

        // Both coordinate attributes read textureBuffer, so it is rewound to 0 again.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTexture2Coordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)

        val secondGroupTextureIds = this.secondGroupTextureIds
        if (secondGroupTextureIds != null && secondGroupTextureIds.isNotEmpty()) {
            // The first id of secondGroupTextureIds becomes the primary input on unit 0; a null or
            // empty list skips this binding.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, secondGroupTextureIds[0])
            GLES20.glUniform1i(glUniformTexture, 0)
        }

        if (textureId != -1) {
            // The incoming textureId goes to unit 1 as the second input; -1 skips it.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }

        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }
}
