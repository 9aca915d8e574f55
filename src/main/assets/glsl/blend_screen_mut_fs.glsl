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
    // Screen, then multiply by the layer's brightness so dark parts of the layer leave the image.
    vec3 screen = vec3(1.0) - (vec3(1.0) - base.rgb) * (vec3(1.0) - blend.rgb);
    float weight = max(max(blend.r, blend.g), blend.b);
    vec3 result = mix(base.rgb, screen, weight);
    gl_FragColor = vec4(mix(base.rgb, result, opacity * blend.a), base.a);
}
