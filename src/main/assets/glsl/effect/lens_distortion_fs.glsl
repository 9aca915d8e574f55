precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float aberration;
uniform vec2 iResolution;
// Radial distortion r' = r(1 + k r^2): k > 0 barrel, k < 0 pincushion; aberration splits the channels.
vec2 distort(vec2 uv, float k) {
    vec2 aspect = vec2(iResolution.x / max(iResolution.y, 1.0), 1.0);
    vec2 d = (uv - 0.5) * aspect;
    float r2 = dot(d, d);
    return d * (1.0 + k * r2) / aspect / (1.0 + max(k, 0.0) * 0.5) + 0.5;
}
void main() {
    vec2 uvR = distort(textureCoordinate, intensity * (1.0 + aberration));
    vec2 uvG = distort(textureCoordinate, intensity);
    vec2 uvB = distort(textureCoordinate, intensity * (1.0 - aberration));
    vec4 g = texture2D(inputImageTexture, uvG);
    float inside = step(0.0, uvG.x) * step(uvG.x, 1.0) * step(0.0, uvG.y) * step(uvG.y, 1.0);
    vec3 c = vec3(texture2D(inputImageTexture, uvR).r, g.g, texture2D(inputImageTexture, uvB).b);
    gl_FragColor = vec4(c * inside, 1.0);
}
