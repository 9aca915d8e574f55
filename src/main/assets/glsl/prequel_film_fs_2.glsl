precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float intensity;

void main()
{
    // Contrasty film: an S curve and a green-yellow cast in the midtones.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 film = smoothstep(0.0, 1.0, base.rgb);
    float mid = 1.0 - abs(dot(base.rgb, vec3(0.333)) - 0.5) * 2.0;
    film += mid * vec3(0.02, 0.03, -0.03);
    gl_FragColor = vec4(mix(base.rgb, clamp(film, 0.0, 1.0), intensity), base.a);
}
