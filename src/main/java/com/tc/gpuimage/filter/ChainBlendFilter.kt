/*
 * Runs one fragment shader over two textures of a filter chain and draws it as a quad. Its float
 * uniforms live in params: they are filled from the defaults, changed by setParam or injectParams,
 * located in onInit and uploaded in onDrawArraysPre. onDraw puts the chain original on unit 0 and
 * the stage's input on unit 1, falling back to identity matrices when none were set. copy carries
 * the current uniform values over to the new instance.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A two-input stage of a chain: unit 0 (inputImageTexture) gets the chain's original texture and
 * unit 1 (inputImageTexture2) the texture this stage receives, so the shader merges a processed
 * (blurred, extracted, ...) image back into the original. Float uniforms as in ShaderFilter.
 */
open class ChainBlendFilter(fragmentShaderPath: String, vararg defaults: Pair<String, Float>) :
    GPUImageFilter(VERTEX_SHADER, GPUImageFilter.loadShader(fragmentShaderPath, GpuContext.instance.context)) {

    val params = ShaderParams(*defaults)
    /**
     * Locations stay -1 until onInit looks them up in the program.
     */
    private var texture2Location = -1
    private var texture2CoordinateLocation = -1
    private var texMatrix2Location = -1

    fun setParam(name: String, value: Float) {
        params[name] = value
    }

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        params.inject(map)
    }

    override fun onInit() {
        super.onInit()
        // Looked up after super.onInit, which has set up the program these names belong to.
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        texture2CoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2")
        texMatrix2Location = GLES20.glGetUniformLocation(program, "uTexMatrix2")
        params.locate(program)
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // Called from onDraw after glUseProgram, so the values land in this stage's program.
        params.upload(outputWidth, outputHeight)
    }

    override fun copy(): GPUImageFilter? {
        // Only a ChainBlendFilter copy receives the values; any other result is returned
        // unchanged.
        return super.copy().also { if (it is ChainBlendFilter) params.copyTo(it.params) }
    }

    override fun provideInputTexture1(inputTextureId: Int): Int {
        // Unit 0 gets the chain original rather than this stage's input; onDraw treats -1 as
        // having no original.
        return originChainTextureId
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
        // Nothing is drawn before onInit has located the program's inputs.
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()
        // An identity matrix leaves the positions and coordinates as they are.
        if (umvpMatrix == null) {
            umvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        umvpMatrix?.let { GLES20.glUniformMatrix4fv(uMvpLoc, 1, false, it, 0) }
        if (utexMatrix == null) {
            utexMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
        }
        utexMatrix?.let {
            GLES20.glUniformMatrix4fv(uTexLoc, 1, false, it, 0)
            // The second coordinate set uses the same texture matrix, so both textures line up.
            GLES20.glUniformMatrix4fv(texMatrix2Location, 1, false, it, 0)
        }
        cubeBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // Both texture attributes read the coordinates of textureBuffer, not texture2Buffer.
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(texture2CoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer)
        GLES20.glEnableVertexAttribArray(texture2CoordinateLocation)
        // Without a chain original (a stage drawn on its own) the stage's input stands in for it.
        val original = provideInputTexture1(textureId).takeIf { it != -1 } ?: textureId
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, original)
        GLES20.glUniform1i(glUniformTexture, 0)
        // With an input of -1, unit 1 is left unbound.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }
        // Both hooks run after the textures are bound and before the draw, so the uniforms they
        // set apply to this draw.
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        // Four vertices from cubeBuffer form a strip that covers the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glDisableVertexAttribArray(texture2CoordinateLocation)
        GLES20.glBindTexture(textureTarget, GLES20.GL_NONE)
        GLES20.glUseProgram(GLES20.GL_NONE)
    }

    companion object {
        /**
         * Gives the fragment shader textureCoordinate for unit 0 and textureCoordinate2 for unit
         * 1, each passed through its own texture matrix.
         */
        const val VERTEX_SHADER =
            "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nattribute vec4 inputTextureCoordinate2;\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nuniform mat4 uTexMatrix2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n    textureCoordinate2 = (uTexMatrix2 * inputTextureCoordinate2).xy;\n}"
    }
}
