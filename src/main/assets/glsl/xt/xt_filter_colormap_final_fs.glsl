precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;

void main()
{
    // Unit 0: the input; unit 1: its colour-mapped version, which keeps the input's luminance.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 mapped = texture2D(inputImageTexture2, textureCoordinate2);
    const vec3 W = vec3(0.299, 0.587, 0.114);
    float lumBase = dot(base.rgb, W);
    float lumMapped = max(dot(mapped.rgb, W), 0.0001);
    gl_FragColor = vec4(clamp(mapped.rgb * (lumBase / lumMapped), 0.0, 1.0), base.a);
}
