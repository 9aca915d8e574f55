precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
uniform float threshold;
// Lifts the tones above threshold toward white, leaving shadows as they are.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float l = dot(color.rgb, LUMA);
    float k = smoothstep(threshold, 1.0, l) * intensity;
    vec3 boosted = 1.0 - (1.0 - color.rgb) * (1.0 - color.rgb * k);
    gl_FragColor = vec4(clamp(boosted, 0.0, 1.0), color.a);
}
