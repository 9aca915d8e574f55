precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float iTime;
// Camera shake: the frame jitters by up to intensity (fraction of the frame) and leaves a ghost.
void main() {
    vec2 shake = vec2(sin(iTime * 43.0) * cos(iTime * 17.0), cos(iTime * 37.0) * sin(iTime * 23.0)) * intensity;
    vec4 a = texture2D(inputImageTexture, textureCoordinate + shake);
    vec4 b = texture2D(inputImageTexture, textureCoordinate - shake * 0.5);
    gl_FragColor = mix(a, b, 0.35);
}
