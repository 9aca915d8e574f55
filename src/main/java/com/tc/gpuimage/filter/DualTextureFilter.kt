/*
 * Draws one quad that samples two textures. Unit 0 gets the texture from provideInputTexture1,
 * which is always originChainTextureId here, and unit 1 gets the textureId passed to onDraw.
 * onInit looks up the second sampler, coordinate attribute and texture matrix once the program
 * exists. onDraw then sets matrices, vertex attributes and textures in that order, draws, and
 * unbinds the state again.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.FloatBuffer

class DualTextureFilter : PrequelFilmFilter(PrequelFilmType.PrequelFilm) {

    private var texture2Location = -1
    private var glAttribTexture2Coordinate = -1
    private var uTex2Loc: Int = -1
    override fun onInit() {
        super.onInit()
        texture2Location = GLES20.glGetUniformLocation(
            program,
            "inputImageTexture2"
        )
        glAttribTexture2Coordinate = GLES20.glGetAttribLocation(
            program,
            "inputTextureCoordinate2"
        )
        uTex2Loc = GLES20.glGetUniformLocation(program, "uTexMatrix2")
    }

    override fun onDraw(
        textureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        texture2Buffer: FloatBuffer?,
        afBuffer: IntArray?,
        atId: IntArray?,
        filterType: Int
    ) {
        // Before onInit the locations are still -1, so drawing exits early.
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        // Pending tasks run after glUseProgram, so any uniforms they set apply to this program.
        runPendingOnDrawTasks()
        // A missing matrix is created as a 4x4 identity (16 floats), so an unset transform leaves
        // the quad unchanged.
        if (null == this.umvpMatrix) {
            this.umvpMatrix = FloatArray(16)
            Matrix.setIdentityM(this.umvpMatrix, 0)
        }
        umvpMatrix?.run {
            GLES20.glUniformMatrix4fv(
                uMvpLoc, 1, false,
                this, 0
            )
        }
        if (null == this.utexMatrix) {
            this.utexMatrix = FloatArray(16)
            Matrix.setIdentityM(this.utexMatrix, 0)
        }
        utexMatrix?.run {
            GLES20.glUniformMatrix4fv(
                uTexLoc, 1, false,
                this, 0
            )
        }
        // The second texture also uses utexMatrix, so both inputs are sampled with the same
        // transform.
        utexMatrix?.run {
            GLES20.glUniformMatrix4fv(
                uTex2Loc, 1, false,
                this, 0
            )
        }

        cubeBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribPosition, 2, GLES20.GL_FLOAT,
            false, 0, cubeBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTextureCoordinate, 2,
            GLES20.GL_FLOAT, false, 0, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // The second coordinate attribute reads the same textureBuffer as the first, rewound to
        // position 0. texture2Buffer is only handed to the onDrawArraysPre hook.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            glAttribTexture2Coordinate, 2,
            GLES20.GL_FLOAT, false, 0, textureBuffer
        )
        GLES20.glEnableVertexAttribArray(glAttribTexture2Coordinate)
        // When provideInputTexture1 returns -1, unit 0 is not bound and glUniformTexture is not
        // set.
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(
                textureTarget,
                provideInputTexture1(textureId)
            )
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        if (-1 != textureId) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(
                GLES20.GL_TEXTURE_2D,
                textureId
            )
            GLES20.glUniform1i(texture2Location, 1)
        }
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        // Four vertices drawn as a triangle strip form the two triangles of the quad.
        GLES20.glDrawArrays(
            GLES20.GL_TRIANGLE_STRIP,
            0, 4
        )
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(
            glAttribTextureCoordinate
        )
        GLES20.glDisableVertexAttribArray(glAttribTexture2Coordinate)
        GLES20.glBindTexture(textureTarget, 0)
        //释放程序
        GLES20.glUseProgram(0)
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        return originChainTextureId
    }
}
