precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
// Orton effect: the blurred input is screened and then multiplied over the original.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 blur = texture2D(inputImageTexture2, textureCoordinate2).rgb;
    vec3 screened = 1.0 - (1.0 - base.rgb) * (1.0 - blur);
    vec3 orton = screened * blur * 1.25;
    gl_FragColor = vec4(mix(base.rgb, clamp(orton, 0.0, 1.0), intensity), base.a);
}
