precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float overPercent;

void main()
{
    // The vignette image multiplied over the input, overPercent of the way.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 shade = texture2D(inputImageTexture2, textureCoordinate2);
    gl_FragColor = vec4(mix(base.rgb, base.rgb * shade.rgb, overPercent * shade.a), base.a);
}
