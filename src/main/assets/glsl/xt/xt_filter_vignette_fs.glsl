precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
uniform ivec2 iResolution;

void main()
{
    // Edges fade towards the vignette colour (the 1x1 image), weighted by intensity; the
    // distance is taken on the output's aspect so the falloff stays round.
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 shade = texture2D(inputImageTexture2, textureCoordinate2).rgb;
    vec2 res = vec2(iResolution);
    float aspect = res.y > 0.0 ? res.x / res.y : 1.0;
    vec2 d = (textureCoordinate - 0.5) * vec2(aspect, 1.0);
    float falloff = smoothstep(0.3, 0.9, length(d));
    gl_FragColor = vec4(mix(base.rgb, shade, falloff * intensity), base.a);
}
