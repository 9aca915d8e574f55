precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float width;
uniform float softness;
// Darkens a band along the image edges, width as a fraction of the short side.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 e = min(textureCoordinate, 1.0 - textureCoordinate);
    float edge = min(e.x, e.y);
    float b = 1.0 - smoothstep(width, width + softness, edge);
    gl_FragColor = vec4(color.rgb * (1.0 - b * intensity), color.a);
}
