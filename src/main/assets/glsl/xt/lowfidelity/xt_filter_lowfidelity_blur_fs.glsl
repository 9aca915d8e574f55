precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 iResolution;
uniform float blurSize;

void main()
{
    // A soft 3x3 box blur, blurSize pixels apart: the smeared look of a cheap lens.
    vec2 texel = iResolution.x > 0.0 ? blurSize / iResolution : vec2(0.0);
    vec4 center = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    for (int y = -1; y <= 1; y++) {
        for (int x = -1; x <= 1; x++) {
            sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(x), float(y)) * texel).rgb;
        }
    }
    gl_FragColor = vec4(sum / 9.0, center.a);
}
