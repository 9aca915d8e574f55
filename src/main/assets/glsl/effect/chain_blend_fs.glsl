precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

vec3 rgb2hsv(vec3 c) {
    vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);
    vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));
    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));
    float d = q.x - min(q.w, q.y);
    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1e-10)), d / (q.x + 1e-10), q.x);
}
vec3 hsv2rgb(vec3 c) {
    vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);
    return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);
}
float softLight(float b, float s) {
    return s < 0.5 ? 2.0 * b * s + b * b * (1.0 - 2.0 * s) : sqrt(b) * (2.0 * s - 1.0) + 2.0 * b * (1.0 - s);
}
float vividLight(float b, float s) {
    return s < 0.5 ? (s == 0.0 ? 0.0 : max(1.0 - (1.0 - b) / (2.0 * s), 0.0)) : (s == 1.0 ? 1.0 : min(b / (2.0 * (1.0 - s)), 1.0));
}
vec3 blendColors(vec3 b, vec3 s, int mode) {
    if (mode == 1 || mode == 13) return min(b + s, vec3(1.0));
    if (mode == 2) return (b + s) * 0.5;
    if (mode == 3) return 1.0 - min((1.0 - b) / max(s, vec3(0.0001)), vec3(1.0));
    if (mode == 4) return min(b / max(1.0 - s, vec3(0.0001)), vec3(1.0));
    if (mode == 5) return min(b, s);
    if (mode == 6) return abs(b - s);
    if (mode == 7) return b + s - 2.0 * b * s;
    if (mode == 8) return min(s * s / max(1.0 - b, vec3(0.0001)), vec3(1.0));
    if (mode == 9) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, s));
    if (mode == 10) return step(1.0, b + s);
    if (mode == 11) return max(b, s);
    if (mode == 12) return max(b + s - 1.0, vec3(0.0));
    if (mode == 14) return clamp(b + 2.0 * s - 1.0, 0.0, 1.0);
    if (mode == 15) return b * s;
    if (mode == 16) return 1.0 - abs(1.0 - b - s);
    if (mode == 17) return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));
    if (mode == 18) return min(b, s) - max(b, s) + 1.0;
    if (mode == 19) return mix(min(b, 2.0 * s), max(b, 2.0 * s - 1.0), step(0.5, s));
    if (mode == 20) return min(b * b / max(1.0 - s, vec3(0.0001)), vec3(1.0));
    if (mode == 21) return 1.0 - (1.0 - b) * (1.0 - s);
    if (mode == 22) return vec3(softLight(b.r, s.r), softLight(b.g, s.g), softLight(b.b, s.b));
    if (mode == 23) return max(b - s, vec3(0.0));
    if (mode == 24) return vec3(vividLight(b.r, s.r), vividLight(b.g, s.g), vividLight(b.b, s.b));
    if (mode == 25) { vec3 hb = rgb2hsv(b); vec3 hs = rgb2hsv(s); return hsv2rgb(vec3(hs.x, hs.y, hb.z)); }
    if (mode == 26) { vec3 hb = rgb2hsv(b); vec3 hs = rgb2hsv(s); return hsv2rgb(vec3(hs.x, hb.y, hb.z)); }
    return s;
}
uniform float opacity;
uniform float blendMode;
// Blends this stage's input (processed) over the chain's original by blendMode at opacity.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 top = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 blended = blendColors(base.rgb, top.rgb, int(blendMode + 0.5));
    gl_FragColor = vec4(mix(base.rgb, blended, opacity), base.a);
}
