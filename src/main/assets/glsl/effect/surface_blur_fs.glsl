precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float blurSize;
uniform float threshold;
// Surface (edge-preserving) blur: neighbours are weighted down by their colour distance.
void main() {
    vec4 center = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int x = -3; x <= 3; x++) {
        for (int y = -3; y <= 3; y++) {
            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texelSize * blurSize).rgb;
            float w = max(0.0, 1.0 - length(c - center.rgb) / max(threshold, 0.001));
            sum += c * w;
            total += w;
        }
    }
    gl_FragColor = vec4(sum / max(total, 0.0001), center.a);
}
