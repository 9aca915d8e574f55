precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
uniform float threshold;
// Unsharp mask: the original plus intensity times its difference from this stage's blurred input.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 blur = texture2D(inputImageTexture2, textureCoordinate2).rgb;
    vec3 detail = base.rgb - blur;
    detail *= step(threshold, abs(detail));
    gl_FragColor = vec4(clamp(base.rgb + detail * intensity, 0.0, 1.0), base.a);
}
