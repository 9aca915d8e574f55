precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float intensity;

void main()
{
    // Faded film: lifted blacks, softened whites, a warm cast.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 film = base.rgb * 0.86 + vec3(0.08, 0.06, 0.04);
    film *= vec3(1.04, 1.0, 0.92);
    gl_FragColor = vec4(mix(base.rgb, clamp(film, 0.0, 1.0), intensity), base.a);
}
