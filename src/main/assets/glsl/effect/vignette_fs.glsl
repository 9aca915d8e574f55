precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float start;
uniform float end;
uniform float centerX;
uniform float centerY;
uniform vec2 iResolution;
// Darkens toward the corners: full image inside start, darkest (by intensity) beyond end.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 aspect = vec2(iResolution.x / max(iResolution.y, 1.0), 1.0);
    vec2 d = (textureCoordinate - vec2(centerX, centerY)) * aspect / max(aspect.x, 1.0);
    float v = smoothstep(start, end, length(d) * 1.41421);
    gl_FragColor = vec4(color.rgb * (1.0 - v * intensity), color.a);
}
