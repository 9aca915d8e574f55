precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
// Darkens the original along the edges found in this stage's input (an edge map).
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    float edge = texture2D(inputImageTexture2, textureCoordinate2).r;
    gl_FragColor = vec4(base.rgb * (1.0 - edge * intensity), base.a);
}
