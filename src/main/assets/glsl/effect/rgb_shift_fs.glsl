precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float strength;
uniform float angle;
// Shifts red and blue apart along angle (degrees) by strength (percent of the frame).
void main() {
    float rad = radians(angle);
    vec2 off = vec2(cos(rad), sin(rad)) * strength * 0.01;
    vec4 g = texture2D(inputImageTexture, textureCoordinate);
    float r = texture2D(inputImageTexture, textureCoordinate + off).r;
    float b = texture2D(inputImageTexture, textureCoordinate - off).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
