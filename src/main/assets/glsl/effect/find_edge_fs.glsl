precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float threshold;
uniform float scale;
// Sobel edge magnitude (white edges on black); edges weaker than threshold are dropped.
float lum(vec2 o) { return dot(texture2D(inputImageTexture, textureCoordinate + o * texelSize * scale).rgb, LUMA); }
void main() {
    float tl = lum(vec2(-1.0, -1.0)); float t = lum(vec2(0.0, -1.0)); float tr = lum(vec2(1.0, -1.0));
    float l = lum(vec2(-1.0, 0.0)); float r = lum(vec2(1.0, 0.0));
    float bl = lum(vec2(-1.0, 1.0)); float b = lum(vec2(0.0, 1.0)); float br = lum(vec2(1.0, 1.0));
    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;
    float gy = -tl - 2.0 * t - tr + bl + 2.0 * b + br;
    float m = length(vec2(gx, gy));
    m = m < threshold ? 0.0 : m;
    gl_FragColor = vec4(vec3(clamp(m, 0.0, 1.0)), 1.0);
}
