precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;

void main()
{
    // Prism dispersion: red and blue split sideways, growing towards the edges.
    vec2 offset = (textureCoordinate - 0.5) * 0.012;
    float r = texture2D(inputImageTexture, textureCoordinate + offset).r;
    vec4 g = texture2D(inputImageTexture, textureCoordinate);
    float b = texture2D(inputImageTexture, textureCoordinate - offset).b;
    gl_FragColor = vec4(r, g.g, b, g.a);
}
