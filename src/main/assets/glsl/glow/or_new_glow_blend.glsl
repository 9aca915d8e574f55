precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float strength;

void main()
{
    // Unit 0: the input; unit 1: the glow layer, added with strength and tone-mapped back.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 glow = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 added = base.rgb + glow.rgb * strength;
    vec3 result = added / (vec3(1.0) + max(added - vec3(1.0), vec3(0.0)));
    gl_FragColor = vec4(clamp(result, 0.0, 1.0), base.a);
}
