/*
 * Holds fragment shader source that blurs the input over a square grid of samples and
 * screen-blends that blur onto the original pixel. The uniform alpha decides how much of the blend
 * replaces the original.
 */
package com.tc.gpuimage.filter.shader

/**
 * blurOffset sets the step in texture units per axis and blurRadius scales it. blurSamples sets
 * the grid side, and the weight table holds 49 entries read row by row as i * blurSamples + j.
 */
object BlurBlendShader {
    @JvmField
    val source ="""
precision mediump float;
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 blurOffset;
uniform float blurRadius;
uniform int blurSamples;
uniform float alpha;
vec4 blur() {
    float blurWeights[49];
    blurWeights[0] = 0.0166296549141407;
    blurWeights[1] = 0.018378611654043198;
    blurWeights[2] = 0.019515082240104676;
    blurWeights[3] = 0.019909312948584556;
    blurWeights[4] = 0.019515082240104676;
    blurWeights[5] = 0.018378611654043198;
    blurWeights[6] = 0.0166296549141407;
    blurWeights[7] = 0.018378611654043198;
    blurWeights[8] = 0.02031150832772255;
    blurWeights[9] = 0.02156750112771988;
    blurWeights[10] = 0.02200319431722164;
    blurWeights[11] = 0.02156750112771988;
    blurWeights[12] = 0.02031150832772255;
    blurWeights[13] = 0.018378611654043198;
    blurWeights[14] = 0.019515082240104676;
    blurWeights[15] = 0.02156750112771988;
    blurWeights[16] = 0.02290116250514984;
    blurWeights[17] = 0.02336379699409008;
    blurWeights[18] = 0.02290116250514984;
    blurWeights[19] = 0.02156750112771988;
    blurWeights[20] = 0.019515082240104676;
    blurWeights[21] = 0.019909312948584556;
    blurWeights[22] = 0.02200319431722164;
    blurWeights[23] = 0.02336379699409008;
    blurWeights[24] = 0.02383577637374401;
    blurWeights[25] = 0.02336379699409008;
    blurWeights[26] = 0.02200319431722164;
    blurWeights[27] = 0.019909312948584556;
    blurWeights[28] = 0.019515082240104676;
    blurWeights[29] = 0.02156750112771988;
    blurWeights[30] = 0.02290116250514984;
    blurWeights[31] = 0.02336379699409008;
    blurWeights[32] = 0.02290116250514984;
    blurWeights[33] = 0.02156750112771988;
    blurWeights[34] = 0.019515082240104676;
    blurWeights[35] = 0.018378611654043198;
    blurWeights[36] = 0.02031150832772255;
    blurWeights[37] = 0.02156750112771988;
    blurWeights[38] = 0.02200319431722164;
    blurWeights[39] = 0.02156750112771988;
    blurWeights[40] = 0.02031150832772255;
    blurWeights[41] = 0.018378611654043198;
    blurWeights[42] = 0.0166296549141407;
    blurWeights[43] = 0.018378611654043198;
    blurWeights[44] = 0.019515082240104676;
    blurWeights[45] = 0.019909312948584556;
    blurWeights[46] = 0.019515082240104676;
    blurWeights[47] = 0.018378611654043198;
    blurWeights[48] = 0.0166296549141407;
    
    vec4 sum = vec4(0.0);
    int multiplier = 0;
    for (int i = 0; i < blurSamples; ++i) {
        float iOffset = blurOffset.x * float(i - ((blurSamples - 1) / 2)) * blurRadius;
        for (int j = 0; j < blurSamples; ++j) {
            vec2 blurStep = vec2(iOffset, blurOffset.y * float(j - ((blurSamples - 1) / 2)) * blurRadius);
            sum += texture2D(inputImageTexture, clamp(textureCoordinate + blurStep, 0.0, 1.0)) * blurWeights[i * blurSamples + j];
        }
    }
    return sum;
}
void main() {
    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);
    vec4 blurColor = blur();
    vec4 whiteColor = vec4(1.0);
    vec4 blendColor = whiteColor - ((whiteColor - blurColor) * (whiteColor - textureColor));
    gl_FragColor = mix(textureColor, blendColor, alpha);
}
""".trimIndent()
}
