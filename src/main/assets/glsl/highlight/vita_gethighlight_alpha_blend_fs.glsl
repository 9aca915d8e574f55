precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float opacity;

void main()
{
    // Unit 0: the extracted highlights; unit 1: their blur. The blur spreads the highlights,
    // weighted by its brightness.
    vec4 highlight = texture2D(inputImageTexture, textureCoordinate);
    vec4 blurred = texture2D(inputImageTexture2, textureCoordinate2);
    float alpha = max(max(blurred.r, blurred.g), blurred.b) * opacity;
    vec3 result = max(highlight.rgb, blurred.rgb);
    gl_FragColor = vec4(mix(highlight.rgb, result, alpha), max(highlight.a, alpha));
}
