precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

void main()
{
    // The time stamp layer screened over the image.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 stamp = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 screen = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - stamp.rgb);
    gl_FragColor = vec4(mix(base.rgb, screen, stamp.a), base.a);
}
