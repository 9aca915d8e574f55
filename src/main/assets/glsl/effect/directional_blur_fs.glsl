precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float blurSize;
uniform float dirX;
uniform float dirY;
// 9 taps along (dirX, dirY); blurSize is the spacing of the taps in pixels.
void main() {
    vec2 step = vec2(dirX, dirY) * texelSize * blurSize;
    vec4 sum = texture2D(inputImageTexture, textureCoordinate) * 0.2270270270;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 1.3846153846) * 0.3162162162;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 1.3846153846) * 0.3162162162;
    sum += texture2D(inputImageTexture, textureCoordinate + step * 3.2307692308) * 0.0702702703;
    sum += texture2D(inputImageTexture, textureCoordinate - step * 3.2307692308) * 0.0702702703;
    gl_FragColor = sum;
}
