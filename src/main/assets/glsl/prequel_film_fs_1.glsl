precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float intensity;

void main()
{
    // Cool film: teal shadows, slightly desaturated.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    float lum = dot(base.rgb, vec3(0.299, 0.587, 0.114));
    vec3 film = mix(vec3(lum), base.rgb, 0.8);
    film += (1.0 - lum) * vec3(-0.03, 0.02, 0.05);
    gl_FragColor = vec4(mix(base.rgb, clamp(film, 0.0, 1.0), intensity), base.a);
}
