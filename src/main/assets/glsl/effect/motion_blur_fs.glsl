precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float blurSize;
uniform float angle;
uniform float samples;
// Averages up to 16 taps along a line at angle (degrees), blurSize pixels long on each side.
void main() {
    float rad = radians(angle);
    vec2 dir = vec2(cos(rad), sin(rad)) * texelSize * blurSize;
    float n = clamp(samples, 1.0, 16.0);
    vec4 sum = vec4(0.0);
    float count = 0.0;
    for (int i = 0; i < 16; i++) {
        if (float(i) >= n) break;
        float t = n > 1.0 ? float(i) / (n - 1.0) * 2.0 - 1.0 : 0.0;
        sum += texture2D(inputImageTexture, textureCoordinate + dir * t);
        count += 1.0;
    }
    gl_FragColor = sum / count;
}
