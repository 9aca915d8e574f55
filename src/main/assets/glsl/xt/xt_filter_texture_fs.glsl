precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensityTexture;
uniform vec2 oilTextureSize;
uniform vec2 iResolution;

void main()
{
    // The texture image tiled at its own pixel size over the output, overlaid with intensity.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec2 tile = oilTextureSize.x > 0.0 && oilTextureSize.y > 0.0
            ? fract(textureCoordinate * iResolution / oilTextureSize) : textureCoordinate2;
    vec3 tex = texture2D(inputImageTexture2, tile).rgb;
    vec3 overlay = mix(2.0 * base.rgb * tex, vec3(1.0) - 2.0 * (vec3(1.0) - base.rgb) * (vec3(1.0) - tex), step(0.5, base.rgb));
    gl_FragColor = vec4(mix(base.rgb, overlay, intensityTexture), base.a);
}
