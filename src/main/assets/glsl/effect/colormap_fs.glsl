precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
// Maps each pixel's brightness through the colour ramp in the bitmap (left = black, right = white).
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float l = clamp(dot(color.rgb, LUMA), 0.0, 1.0);
    vec3 mapped = texture2D(inputImageTexture2, vec2(l, 0.5)).rgb;
    gl_FragColor = vec4(mix(color.rgb, mapped, intensity), color.a);
}
