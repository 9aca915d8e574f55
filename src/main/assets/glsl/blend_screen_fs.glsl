precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float opacity;

void main()
{
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 blend = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 result = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - blend.rgb);
    gl_FragColor = vec4(mix(base.rgb, result, opacity * blend.a), base.a);
}
