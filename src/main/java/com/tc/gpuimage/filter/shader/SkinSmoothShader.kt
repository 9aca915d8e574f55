/*
 * Holds fragment shader source that smooths pixels by pulling each one toward a local average. The
 * pull shrinks where detail is strong or the blue channel is dark, and the uniform intensity
 * scales it.
 */
package com.tc.gpuimage.filter.shader

/**
 * singleStepOffset_x and singleStepOffset_y give one step in texture units. The 20 extra samples
 * sit up to 10 steps away and are averaged with the center, so the divisor is 21.
 */
object SkinSmoothShader {
    @JvmField
    val source = """
precision mediump float;
uniform sampler2D inputImageTexture;

varying highp vec2 textureCoordinate;

uniform float intensity;

uniform float singleStepOffset_x;
uniform float singleStepOffset_y;

void main()
{
    vec4 currentColor = texture2D(inputImageTexture, textureCoordinate);
    vec3 rgb = currentColor.rgb;
    vec2 singleStepOffset = vec2(singleStepOffset_x,singleStepOffset_y);
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(0.0, -10.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(0.0, 10.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-10.0, 0.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(10.0, 0.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(5.0, -8.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(5.0, 8.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-5.0, 8.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-5.0, -8.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(8.0, -5.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(8.0, 5.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-8.0, 5.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-8.0, -5.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(0.0, -6.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(0.0, 6.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(6.0, 0.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-6.0, 0.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-4.0, -4.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(-4.0, 4.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(4.0, -4.0)).rgb; 
    rgb += texture2D(inputImageTexture, textureCoordinate + singleStepOffset *vec2(4.0, 4.0)).rgb; 

    vec4 blur =vec4(rgb *1.0 /21.0, currentColor.a);
    vec4 highPassColor = currentColor - blur;
    highPassColor.r = clamp(2.0 * highPassColor.r * highPassColor.r *24.0, 0.0, 1.0);
    highPassColor.g = clamp(2.0 * highPassColor.g * highPassColor.g *24.0, 0.0, 1.0);
    highPassColor.b = clamp(2.0 * highPassColor.b * highPassColor.b *24.0, 0.0, 1.0);
    vec4 highPassBlur =vec4(highPassColor.rgb, 1.0);
    float b = min(currentColor.b, blur.b);
    float value = clamp((b -0.2) *5.0, 0.0, 1.0);
    float maxChannelColor = max(max(highPassBlur.r, highPassBlur.g), highPassBlur.b);
    float currentIntensity = (1.0 - maxChannelColor / (maxChannelColor +0.2)) * value * intensity;
    vec3 r = mix(currentColor.rgb, blur.rgb, currentIntensity);
    gl_FragColor =vec4(r, 1.0);
}
""".trimIndent()

}
