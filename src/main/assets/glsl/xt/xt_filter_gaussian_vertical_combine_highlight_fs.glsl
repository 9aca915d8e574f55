precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform int inputWidth;
uniform int inputHeight;
uniform float blurSize;
uniform int blurRadius;
uniform float intensity;
uniform vec4 replaceColor;
uniform bool useReplaceColor;

void main()
{
    // Unit 0: the input; unit 1: its (horizontally blurred) highlights. Finishes the blur
    // vertically and screens the glow onto the input with intensity, in replaceColor if set.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    float h = inputHeight > 0 ? 1.0 / float(inputHeight) : 0.0;
    float sigma = max(float(blurRadius), 1.0) / 2.0;
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int i = -16; i <= 16; i++) {
        if (i < -blurRadius || i > blurRadius) continue;
        float x = float(i);
        float w = exp(-(x * x) / (2.0 * sigma * sigma));
        sum += texture2D(inputImageTexture2, textureCoordinate + vec2(0.0, x * blurSize * h)).rgb * w;
        total += w;
    }
    vec3 glow = sum / max(total, 0.0001);
    if (useReplaceColor) {
        glow = max(max(glow.r, glow.g), glow.b) * replaceColor.rgb * replaceColor.a;
    }
    glow *= intensity;
    vec3 result = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - glow);
    gl_FragColor = vec4(result, base.a);
}
