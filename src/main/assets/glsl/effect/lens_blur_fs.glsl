precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
uniform float radius;
uniform float centerX;
uniform float centerY;
uniform vec2 iResolution;
// Lens blur: a disc of taps whose size grows outside the focus circle; bright taps weigh more (bokeh).
void main() {
    vec2 aspect = vec2(iResolution.x / max(iResolution.y, 1.0), 1.0);
    float dist = length((textureCoordinate - vec2(centerX, centerY)) * aspect);
    float size = intensity * smoothstep(radius, radius + 0.35, dist);
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int ring = 0; ring < 3; ring++) {
        for (int k = 0; k < 8; k++) {
            float r = float(ring + 1) / 3.0;
            float a = float(k) * 0.785398 + float(ring) * 0.3;
            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(cos(a), sin(a)) * r * size * texelSize * 12.0).rgb;
            float w = 1.0 + 4.0 * pow(dot(c, LUMA), 4.0);
            sum += c * w;
            total += w;
        }
    }
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(mix(base.rgb, sum / total, clamp(size, 0.0, 1.0)), base.a);
}
