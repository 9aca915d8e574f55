precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
// Faded film: lifts the blacks and lowers the whites by intensity.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 faded = color.rgb * (1.0 - 0.25 * intensity) + 0.12 * intensity;
    gl_FragColor = vec4(faded, color.a);
}
