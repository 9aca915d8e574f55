/*
 * Raises dark tones by mixing each color channel toward white by a shadowLift amount and leaves
 * alpha as it is. injectParams may set the amount, onInit finds its uniform location, and
 * onDrawArraysPre uploads it before each draw.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * The inline vertex shader transforms positions by uMVPMatrix and texture coordinates by
 * uTexMatrix.
 */
class ShadowLiftFilter : GPUImageFilter(
    "attribute vec4 position;\nuniform mat4 uMVPMatrix;\nuniform mat4 uTexMatrix;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = uMVPMatrix * position;\n    textureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n}",
    FRAGMENT_SHADER
) {

    private var shadowLiftLocation: Int = -1
    private var shadowLift: Float = 0.04f

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("shadowLift")?.toString()?.let {
            // Input that is not numeric keeps the current value.
            shadowLift = it.toFloatOrNull() ?: shadowLift
        }
    }

    override fun onInit() {
        super.onInit()
        shadowLiftLocation = GLES20.glGetUniformLocation(program, "shadowLift")
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        GLES20.glUniform1f(shadowLiftLocation, shadowLift)
    }

    companion object {
        /**
         * With shadowLift 0.04, black 0.0 becomes 0.04, 0.5 becomes 0.52 and white stays 1.0.
         */
        private const val FRAGMENT_SHADER = """
            precision highp float;
            varying highp vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            uniform float shadowLift;
            void main() {
                vec4 color = texture2D(inputImageTexture, textureCoordinate);
                vec3 lifted = color.rgb * (1.0 - shadowLift) + shadowLift;
                gl_FragColor = vec4(lifted, color.a);
            }
        """
    }
}
