precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float frost;
uniform float centerX;
uniform float centerY;
// Zoom blur toward (centerX, centerY) that grows with the distance from it, plus a frosted jitter.
float hash(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
void main() {
    vec2 center = vec2(centerX, centerY);
    vec2 d = textureCoordinate - center;
    float amount = intensity * length(d);
    vec2 jitter = (vec2(hash(textureCoordinate), hash(textureCoordinate.yx)) - 0.5) * texelSize * frost;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 10; i++) {
        float scale = 1.0 - amount * float(i) / 9.0 * 0.2;
        sum += texture2D(inputImageTexture, center + d * scale + jitter);
    }
    gl_FragColor = sum / 10.0;
}
