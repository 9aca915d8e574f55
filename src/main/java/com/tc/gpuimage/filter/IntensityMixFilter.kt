/*
 * Cross-fades between the texture held in originChainTextureId and the incoming texture in one
 * full-screen GPUImageFilter pass, weighted by intensity. The parameter map sets intensity. onInit
 * finds the uniforms, and onDraw binds the origin texture to unit 0 and the incoming one to unit
 * 1. It then calls onDrawArraysPre, which uploads intensity just before drawing a four-vertex
 * strip.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class IntensityMixFilter : GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER) {
    /**
     * Default weight of the incoming texture. 0 shows only the origin, and 1 shows only the
     * incoming texture.
     */
    private var intensity = 0.48f
    private var intensityLoc = -1
    private var inputTexture1Loc = -1

    /**
     * A missing "intensity" key, or one whose text does not parse as a float, leaves the current
     * value in place.
     */
    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("intensity")?.toString()?.toFloatOrNull()?.let { intensity = it }
    }

    /**
     * Needs the program linked by super.onInit. A location stays -1 if the shader lacks that
     * uniform.
     */
    override fun onInit() {
        super.onInit()
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
        inputTexture1Loc = GLES20.glGetUniformLocation(program, "inputTexture1")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(intensityLoc, intensity)
    }

    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?
                        , texture2Buffer: FloatBuffer?, frameBuffers: IntArray?
                        , textureIds: IntArray?, index: Int) {
        // Nothing is drawn until onInit has run.
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        // Missing matrices are created once as identity, so coordinates pass through unchanged.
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
        cubeBuffer?.position(0)
        // Two floats per vertex with an 8-byte stride. z and w of the vec4 attribute default to 0
        // and 1.
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 8, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 8, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)

        //如果有输入纹理，启用并绑纹理
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // Unit 0 always receives originChainTextureId, not the incoming texture.
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }

        // The incoming texture is mixed in as the second input, bound to unit 1
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(inputTexture1Loc, 1)
        }

        // Called after binding, so the intensity uniform goes to the program that is in use.
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        //进行绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    /**
     * Ignores the argument and returns the chain's origin texture, which the shader samples as
     * inputImageTexture.
     */
    override fun provideInputTexture1(inputTextureId: Int): Int {
        return originChainTextureId
    }

    companion object {
        /**
         * Passes position through uMVPMatrix and keeps only the xy of the transformed texture
         * coordinate.
         */
        const val VERTEX_SHADER = "\n" +
                "            attribute vec4 position;\n" +
                "            attribute vec4 inputTextureCoordinate;\n" +
                "            uniform mat4 uMVPMatrix;\n" +
                "            uniform mat4 uTexMatrix;\n" +
                "            varying vec2 vTextPos;\n" +
                "            void main() {\n" +
                "                gl_Position = uMVPMatrix * position;\n" +
                "                vTextPos = (uTexMatrix * inputTextureCoordinate).xy;\n" +
                "            }\n" +
                "        "

        /**
         * mix gives origin * (1 - intensity) + incoming * intensity. With origin 1.0, incoming 0.0
         * and intensity 0.48 the result is 0.52. Both source alphas are dropped, and 1.0 is
         * written.
         */
        const val FRAGMENT_SHADER = "\n" +
                "            precision highp float;\n" +
                "            uniform sampler2D inputImageTexture;\n" +
                "            uniform sampler2D inputTexture1;\n" +
                "            varying vec2 vTextPos;\n" +
                "            uniform float intensity;\n" +
                "            void main() {\n" +
                "                vec4 color = texture2D(inputImageTexture, vTextPos);\n" +
                "                vec4 color1 = texture2D(inputTexture1, vTextPos);\n" +
                "                gl_FragColor = vec4(mix(color.rgb, color1.rgb, intensity), 1.0);\n" +
                "            }\n" +
                "        "
    }
}
