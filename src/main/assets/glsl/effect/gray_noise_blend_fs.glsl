precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float strength;
uniform float noise;
// Overlay-blends the grey of the noise bitmap (shifted sideways by noise each frame) over the image.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 uv = textureCoordinate2 * 0.72;
    float n = dot(texture2D(inputImageTexture2, vec2(fract(uv.x + noise), uv.y)).rgb, LUMA);
    vec3 ov = mix(2.0 * color.rgb * n, 1.0 - 2.0 * (1.0 - color.rgb) * (1.0 - n), step(0.5, color.rgb));
    gl_FragColor = vec4(mix(color.rgb, ov, strength), color.a);
}
