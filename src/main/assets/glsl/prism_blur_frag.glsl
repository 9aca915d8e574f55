precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main()
{
    // Prism dispersion smeared along the split: several offsets per channel.
    vec2 dir = (textureCoordinate - 0.5) * 0.004;
    vec4 center = texture2D(inputImageTexture, textureCoordinate);
    vec3 sum = vec3(0.0);
    for (int i = 0; i < 5; i++) {
        float k = float(i) + 1.0;
        sum.r += texture2D(inputImageTexture, textureCoordinate + dir * k).r;
        sum.g += texture2D(inputImageTexture, textureCoordinate + dir * (k - 3.0) * 0.5).g;
        sum.b += texture2D(inputImageTexture, textureCoordinate - dir * k).b;
    }
    gl_FragColor = vec4(sum / 5.0, center.a);
}
