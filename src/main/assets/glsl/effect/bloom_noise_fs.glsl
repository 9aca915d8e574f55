precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
uniform float threshold;
uniform float strength;
uniform float iTime;
// Bloom plus grain: bright parts of a wide neighbourhood glow over the image, then noise is added.
float hash(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 glow = vec3(0.0);
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * 4.0).rgb;
            glow += c * smoothstep(threshold, 1.0, dot(c, LUMA));
        }
    }
    glow /= 49.0;
    vec3 c = 1.0 - (1.0 - color.rgb) * (1.0 - glow * intensity);
    float n = hash(textureCoordinate * 1000.0 + fract(iTime) * 100.0) - 0.5;
    gl_FragColor = vec4(clamp(c + n * strength, 0.0, 1.0), color.a);
}
