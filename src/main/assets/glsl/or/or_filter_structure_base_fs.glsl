precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;

void main()
{
    // Unit 0: the input; unit 1: its blur. The difference is the structure (local contrast),
    // added back with intensity (negative values soften).
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 blurred = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 detail = base.rgb - blurred.rgb;
    gl_FragColor = vec4(clamp(base.rgb + detail * intensity, 0.0, 1.0), base.a);
}
