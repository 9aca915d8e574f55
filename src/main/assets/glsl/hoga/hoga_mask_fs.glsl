precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
varying highp vec2 textureCoordinate3;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;

void main()
{
    // The mask image (unit 4) laid over the input through its alpha.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 mask = texture2D(inputImageTexture3, textureCoordinate3);
    gl_FragColor = vec4(mix(base.rgb, mask.rgb, mask.a), base.a);
}
