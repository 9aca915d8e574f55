precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float opacity;

void main()
{
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 blend = texture2D(inputImageTexture2, textureCoordinate2);
    // W3C soft light.
    vec3 d = mix(sqrt(base.rgb), ((16.0 * base.rgb - 12.0) * base.rgb + 4.0) * base.rgb, step(base.rgb, vec3(0.25)));
    vec3 result = mix(base.rgb - (vec3(1.0) - 2.0 * blend.rgb) * base.rgb * (vec3(1.0) - base.rgb),
                      base.rgb + (2.0 * blend.rgb - vec3(1.0)) * (d - base.rgb),
                      step(vec3(0.5), blend.rgb));
    gl_FragColor = vec4(mix(base.rgb, result, opacity * blend.a), base.a);
}
