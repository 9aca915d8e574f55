precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float intensity;
uniform float centerX;
uniform float centerY;
uniform vec2 iResolution;
// Rotational blur around (centerX, centerY): taps along the arc, intensity is the arc in radians.
void main() {
    vec2 aspect = vec2(iResolution.x / max(iResolution.y, 1.0), 1.0);
    vec2 center = vec2(centerX, centerY);
    vec2 d = (textureCoordinate - center) * aspect;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 12; i++) {
        float a = (float(i) / 11.0 - 0.5) * intensity;
        float c = cos(a);
        float s = sin(a);
        vec2 p = vec2(d.x * c - d.y * s, d.x * s + d.y * c) / aspect + center;
        sum += texture2D(inputImageTexture, p);
    }
    gl_FragColor = sum / 12.0;
}
