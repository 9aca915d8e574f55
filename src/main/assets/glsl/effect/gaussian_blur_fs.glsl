precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float blurSize;
// Two-dimensional gaussian: 25 taps on a 5x5 grid spaced blurSize pixels apart.
void main() {
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            float w = exp(-float(x * x + y * y) / 4.5);
            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * blurSize) * w;
            total += w;
        }
    }
    gl_FragColor = sum / total;
}
