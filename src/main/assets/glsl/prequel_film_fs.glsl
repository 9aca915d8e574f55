precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;

void main()
{
    // Final pass: unit 0 the chain's input, unit 1 the film-looked image, mixed by intensity.
    vec4 origin = texture2D(inputImageTexture, textureCoordinate);
    vec4 film = texture2D(inputImageTexture2, textureCoordinate2);
    gl_FragColor = vec4(mix(origin.rgb, film.rgb, intensity), origin.a);
}
