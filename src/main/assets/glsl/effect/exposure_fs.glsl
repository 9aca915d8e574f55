precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float exposure;
// Exposure in stops: each unit doubles (or halves) the light.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    gl_FragColor = vec4(clamp(color.rgb * pow(2.0, exposure), 0.0, 1.0), color.a);
}
