/*
 * Blends a second texture over the input image with a vivid-light blend, scaled by a strength
 * factor, to lay a moving noise texture over the picture. onInit looks up the uniform locations in
 * the linked program, injectParams may replace strength from a parameter map, and onDrawArraysPre
 * uploads strength plus a random horizontal offset before each draw, so the overlay shifts every
 * frame. The output alpha is always 1.0.
 */
package com.tc.gpuimage.filter

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import kotlin.random.Random

class ColorNoiseBlendFilter : GPUImageTwoInputFilter(FRAGMENT_SHADER) {

    private var strengthLocation: Int = -1
    private var noiseLocation: Int = -1
    private var strength: Float = 0.1f
    private var noise: Float = 0f

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        // A value that does not parse as a float leaves strength unchanged, so the 0.1 default
        // stays until a valid number arrives.
        map?.get("strength")?.toString()?.let { strength = it.toFloatOrNull() ?: strength }
        map?.get("noise")?.toString()?.let { noise = it.toFloatOrNull() ?: noise }
    }

    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        // The noise uniform gets a fresh random offset on every draw
        val noiseOffset = Random.nextFloat()
        GLES20.glUniform1f(strengthLocation, strength)
        GLES20.glUniform1f(noiseLocation, noiseOffset)
    }

    override fun onInit() {
        super.onInit()
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")
        noiseLocation = GLES20.glGetUniformLocation(program, "noise")
    }

    companion object {
        /**
         * In vivid light, a blend below 0.5 burns and anything else dodges. With base 0.5, a blend
         * of 0.25 burns with 0.5 to give 0, and a blend of 0.75 dodges with 0.5 to give 1.
         * Strength 0.1 then mixes the 0 back to 0.45.
         */
        private const val FRAGMENT_SHADER = """
            precision highp float;
            varying highp vec2 textureCoordinate;
            varying highp vec2 textureCoordinate2;
            uniform sampler2D inputImageTexture;
            uniform sampler2D inputImageTexture2;
            uniform float strength;
            uniform float noise;

            float blendColorBurn(float base, float blend) {
                return (blend==0.0)?blend:max((1.0-((1.0-base)/blend)),0.0);
            }
            float blendColorDodge(float base, float blend) {
                return (blend==1.0)?blend:min(base/(1.0-blend),1.0);
            }
            float blendVividLight(float base, float blend) {
                return (blend<0.5)?blendColorBurn(base,(2.0*blend)):blendColorDodge(base,(2.0*(blend-0.5)));
            }
            vec3 blendVividLight(vec3 base, vec3 blend) {
                return vec3(blendVividLight(base.r,blend.r),blendVividLight(base.g,blend.g),blendVividLight(base.b,blend.b));
            }
            vec3 blendVividLight(vec3 base, vec3 blend, float opacity) {
                return (blendVividLight(base, blend) * opacity + base * (1.0 - opacity));
            }

            void main() {
                vec2 uv2 = textureCoordinate2 * 0.72;
                vec4 color = texture2D(inputImageTexture, textureCoordinate);
                vec4 color_noise = texture2D(inputImageTexture2, vec2(fract(uv2.x + noise), uv2.y));
                vec3 blend_color = blendVividLight(color.rgb, color_noise.rgb, strength);
                gl_FragColor = vec4(blend_color, 1.0);
            }
        """
    }
}
