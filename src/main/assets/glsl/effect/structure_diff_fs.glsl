precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
// Structure map: the amplified difference between the original and its blurred version, around grey.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 blur = texture2D(inputImageTexture2, textureCoordinate2).rgb;
    gl_FragColor = vec4(clamp((base.rgb - blur) * intensity + 0.5, 0.0, 1.0), base.a);
}
