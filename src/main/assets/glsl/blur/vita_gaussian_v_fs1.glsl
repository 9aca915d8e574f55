precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 iResolution;
uniform float intensity;
uniform int blurRadius;
uniform float sumWeight;

void main()
{
    // Gaussian of sigma blurRadius/3 along one axis, normalised by sumWeight; intensity scales
    // the step between taps.
    vec4 center = texture2D(inputImageTexture, textureCoordinate);
    if (blurRadius < 1 || sumWeight <= 0.0) {
        gl_FragColor = center;
        return;
    }
    float sigma = float(blurRadius) / 3.0;
    vec2 stepSize = vec2(0.0, 1.0) * intensity / iResolution;
    float w0 = 1.0 / (sqrt(6.2831853) * sigma);
    vec3 sum = center.rgb * w0;
    for (int i = 1; i < 64; i++) {
        if (i >= blurRadius) break;
        float x = float(i);
        float w = w0 * exp(-(x * x) / (2.0 * sigma * sigma));
        sum += texture2D(inputImageTexture, textureCoordinate + stepSize * x).rgb * w;
        sum += texture2D(inputImageTexture, textureCoordinate - stepSize * x).rgb * w;
    }
    gl_FragColor = vec4(sum / sumWeight, center.a);
}
