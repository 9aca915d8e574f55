precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float threshold;
uniform float softness;
uniform float intensity;
uniform float mono;
uniform float red;
uniform float green;
uniform float blue;
uniform float tintMix;
// Keeps the parts brighter than threshold (soft knee), black elsewhere; optionally grey or tinted.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float l = dot(color.rgb, LUMA);
    float k = smoothstep(threshold, threshold + max(softness, 0.001), l);
    vec3 h = mix(color.rgb, vec3(l), mono);
    h = mix(h, vec3(red, green, blue) * l, tintMix);
    gl_FragColor = vec4(h * k * intensity, color.a);
}
