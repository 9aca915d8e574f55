/*
 * Draws one quad through a fragment shader loaded from assets and a vertex shader given inline.
 * The shader receives blur size, blur radius, intensity, the output size and an optional
 * replacement color. injectParams only updates fields, and onDrawArraysPre uploads them on every
 * draw, so new values take effect on the next frame without reinitializing. onDraw binds the
 * chain's origin texture to unit 0 and the incoming texture to unit 1 before drawing.
 */
package com.tc.gpuimage.filter.xt

import android.graphics.Color
import android.opengl.GLES20
import android.opengl.Matrix
import com.tc.gpuimage.GpuContext
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The inline vertex shader multiplies position by uMVPMatrix and passes on the xy of
 * inputTextureCoordinate transformed by uTexMatrix.
 */
class HighlightBlurFilter : GPUImageFilter("attribute vec4 position;\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}",
        GPUImageFilter.loadShader("glsl/xt/xt_filter_gaussian_vertical_combine_highlight_fs.glsl", GpuContext.instance.context)) {

    //blurSize 默认值：5.0
    private var blurSize: Float = 5f
    private var blurSizeLoc: Int = -1

    //blurRadius 默认值：5
    private var blurRadius: Int = 5
    private var blurRadiusLoc: Int = -1

    //intensity 默认值：0.8
    private var intensity: Float = 0.8f
    private var intensityLoc: Int = -1

    private var inputWidthLoc: Int = -1

    private var inputHeightLoc: Int = -1

    private var texture2Location: Int = -1
    private var texture3Location: Int = -1

    /**
     * RGBA values in 0..1, starting as opaque white. The shader is told to use them only while
     * useReplaceColor is true.
     */
    private var replaceColor = floatArrayOf(1.0f, 1.0f, 1.0f, 1.0f)
    private var replaceColorLoc: Int = -1

    private var useReplaceColor = false
    private var useReplaceColorLoc: Int = -1

    /**
     * Any key that is missing or fails to parse keeps its current value. For example, blurRadius
     * "7.5" fails toIntOrNull, so blurRadius stays at 5. Values go through toString, so both
     * numbers and numeric strings are accepted.
     */
    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        blurSize = map?.get("blurSize")?.toString()?.toFloatOrNull() ?: blurSize
        intensity = map?.get("intensity")?.toString()?.toFloatOrNull() ?: intensity
        blurRadius = map?.get("blurRadius")?.toString()?.toIntOrNull() ?: blurRadius

        // An rgba entry is passed on as a string, so whether it parses decides whether the
        // replacement color is switched on.
        map?.get("rgba")?.toString()?.apply {
            applyReplaceColor(this)
        }
    }

    /**
     * Color.parseColor returns a packed ARGB int, so red, green and blue come from bits 16, 8 and
     * 0, and alpha from bits 24 and up. For example, "#80FF0000" gives 1.0, 0.0, 0.0 and an alpha
     * of 128/255 ≈ 0.502. Any exception switches replacement off and leaves replaceColor at its
     * previous values.
     */
    fun applyReplaceColor(color: String?) {
        try {
            val colorInt = Color.parseColor(color)
            replaceColor[0] = Math.min(Math.max((((colorInt shr 16) and 0xFF) / 255f).toDouble(), 0.0), 1.0).toFloat()
            replaceColor[1] = Math.min(Math.max((((colorInt shr 8) and 0xFF) / 255f).toDouble(), 0.0), 1.0).toFloat()
            replaceColor[2] = Math.min(Math.max(((colorInt and 0xFF) / 255f).toDouble(), 0.0), 1.0).toFloat()
            replaceColor[3] = Math.min(Math.max((((colorInt shr 24) and 0xFF) / 255f).toDouble(), 0.0), 1.0).toFloat()
            useReplaceColor = true
        } catch (e: Exception) {
            useReplaceColor = false
        }
    }

    /**
     * These lookups come after super.onInit so that program is already set when they run.
     */
    override fun onInit() {
        super.onInit()
        inputWidthLoc = GLES20.glGetUniformLocation(program, "inputWidth")
        inputHeightLoc = GLES20.glGetUniformLocation(program, "inputHeight")
        blurSizeLoc = GLES20.glGetUniformLocation(program, "blurSize")
        blurRadiusLoc = GLES20.glGetUniformLocation(program, "blurRadius")
        intensityLoc = GLES20.glGetUniformLocation(program, "intensity")
        texture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2")
        texture3Location = GLES20.glGetUniformLocation(this.program, "u_albedo")
        replaceColorLoc = GLES20.glGetUniformLocation(program, "replaceColor")
        useReplaceColorLoc = GLES20.glGetUniformLocation(program, "useReplaceColor")
    }


    override fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, texture2Buffer: FloatBuffer?,
                        frameBuffers: IntArray?, textureIds: IntArray?, index: Int) {
        if (!isInitialized) {
            return
        }

        GLES20.glUseProgram(glProgId)
        runPendingOnDrawTasks()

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
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer)
        GLES20.glEnableVertexAttribArray(glAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer)
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate)
        // Unit 0 holds the origin chain texture and unit 1 holds the texture passed in. Either one
        // is skipped when its id is -1.
        if (originChainTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(textureTarget, originChainTextureId)
            GLES20.glUniform1i(glUniformTexture, 0)
        }
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(texture2Location, 1)
        }
        // Runs after the textures are bound, so every parameter uniform is current when
        // glDrawArrays executes.
        onDrawArraysPre()
        onDrawArraysPre(textureId, cubeBuffer, textureBuffer, texture2Buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(glAttribPosition)
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate)
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    /**
     * Called from onDraw on every frame, so this re-sends all parameters each draw, not only when
     * they change.
     */
    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(blurSizeLoc, blurSize)
        GLES20.glUniform1i(blurRadiusLoc, blurRadius)
        GLES20.glUniform1f(intensityLoc, intensity)
        // The output size goes to the shader as integers. For example, a 1080x1920 target sends
        // 1080 and 1920.
        GLES20.glUniform1i(inputWidthLoc, getOutputWidth())
        GLES20.glUniform1i(inputHeightLoc, getOutputHeight())
        // The flag is sent as 1 or 0 through glUniform1i.
        GLES20.glUniform1i(useReplaceColorLoc, if (useReplaceColor) 1 else 0)
        GLES20.glUniform4fv(replaceColorLoc, 1, replaceColor, 0)
    }

}
