precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float strength;
uniform float grainSize;
uniform float mono;
uniform float opacity;
uniform float iTime;
uniform vec2 iResolution;
// Film grain: per-cell noise (grainSize pixels a cell) that changes every frame, strongest in mid-tones.
float hash(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 cell = floor(textureCoordinate * iResolution / max(grainSize, 1.0));
    float t = fract(iTime * 7.0) * 100.0;
    vec3 n = vec3(hash(cell + t), hash(cell + t + 17.0), hash(cell + t + 31.0)) - 0.5;
    n = mix(n, vec3(n.r), mono);
    float l = dot(color.rgb, LUMA);
    float response = 1.0 - pow(abs(l - 0.5) * 2.0, 2.0) * 0.6;
    vec3 grained = clamp(color.rgb + n * strength * response, 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, grained, opacity), color.a);
}
