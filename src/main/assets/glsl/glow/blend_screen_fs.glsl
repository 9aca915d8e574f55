precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float opacity;

void main()
{
    // Unit 0: the untouched input; unit 1: its blurred glow, screened on with opacity.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 glow = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 screen = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - glow.rgb);
    gl_FragColor = vec4(mix(base.rgb, screen, opacity), base.a);
}
