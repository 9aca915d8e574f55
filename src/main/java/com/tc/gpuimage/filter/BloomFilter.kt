/*
 * Blends a blurred bloom layer back onto the texture held in originChainTextureId, as one
 * full-screen pass through a GPUImageFilter. The parameter map sets alpha. onInit finds the
 * uniforms, and onDraw binds the two textures to units 0 and 1. It then calls onDrawArraysPre,
 * which uploads alpha just before the draw.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import android.opengl.Matrix
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class BloomFilter : GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER) {
    /**
     * Default blend weight, used until injectParams parses a new value. 0 leaves the original
     * color, and 1 adds the whole bloom.
     */
    private var alpha = 0.2f
    private var alphaLoc = -1
    private var bloomBlurLoc = -1

    /**
     * A missing "alpha" key, or a value whose text is not a float, keeps the current alpha without
     * raising an error.
     */
    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("alpha")?.toString()?.toFloatOrNull()?.let { alpha = it }
    }

    /**
     * Must run after super.onInit so that program is linked. A location stays -1 if the shader
     * does not use that name.
     */
    override fun onInit() {
        super.onInit()
        alphaLoc = GLES20.glGetUniformLocation(program, "alpha")
        bloomBlurLoc = GLES20.glGetUniformLocation(program, "bloomBlur")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(alphaLoc, alpha)
    }

    /**
     * Returns early until onInit has run, since the uniform and attribute locations are not valid
     * before that.
     */
    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?
                        , texture2Buffer: FloatBuffer?, frameBuffers: IntArray?
                        , textureIds: IntArray?, index: Int) {
        if (!isInitialized) {
            return
        }
        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

        // Matrices missing from the base are created once as identity, so positions and texture
        // coordinates pass through unchanged.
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
        // Two floats per vertex, stride 8 bytes. GL fills the missing z and w of the vec4
        // attribute with 0 and 1.
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 8, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 8, textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)

        //如果有输入纹理，启用并绑纹理
        if (provideInputTexture1(textureId) != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            // Unit 0 always gets originChainTextureId, whatever texture arrives.
            GLES20.glBindTexture(textureTarget, provideInputTexture1(textureId))
            GLES20.glUniform1i(glUniformTexture, 0)
        }

        // The incoming texture is the blurred bloom layer, bound to unit 1
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(bloomBlurLoc, 1)
        }

        // Runs after all binding, so the alpha uniform is set on the program in use right before
        // glDrawArrays.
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
     * Ignores its argument, which makes the chain's origin texture the base image that the bloom
     * is added to.
     */
    override fun provideInputTexture1(inputTextureId: Int): Int {
        return originChainTextureId
    }

    companion object {
        /**
         * Only the xy of the transformed texture coordinate reach the fragment shader.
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
         * mix(color, color + bloom, alpha) equals color + alpha * bloom. With color 0.5, bloom 0.4
         * and alpha 0.2 the result is 0.58. Output alpha is forced to 1.0.
         */
        const val FRAGMENT_SHADER = "\n" +
                "            precision highp float;\n" +
                "            uniform sampler2D inputImageTexture;\n" +
                "            uniform sampler2D bloomBlur;\n" +
                "            varying vec2 vTextPos;\n" +
                "            uniform float alpha;\n" +
                "            void main() {\n" +
                "                vec3 color = texture2D(inputImageTexture, vTextPos).rgb;\n" +
                "                vec3 bloomColor = texture2D(bloomBlur, vTextPos).rgb;\n" +
                "                vec3 color1 = color + bloomColor;\n" +
                "                gl_FragColor = vec4(mix(color, color1, alpha), 1.0);\n" +
                "            }\n" +
                "        "
    }
}
