precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
// The lookup (512x512, 8x8 tiles) is applied only where the colour reads as skin (YCbCr box).
vec3 lookup(vec3 c) {
    float blue = c.b * 63.0;
    vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;
    vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;
    vec2 t1 = q1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;
    vec2 t2 = q2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;
    return mix(texture2D(inputImageTexture2, t1).rgb, texture2D(inputImageTexture2, t2).rgb, fract(blue));
}
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float cb = -0.1687 * color.r - 0.3313 * color.g + 0.5 * color.b + 0.5;
    float cr = 0.5 * color.r - 0.4187 * color.g - 0.0813 * color.b + 0.5;
    float skin = smoothstep(0.30, 0.33, cb) * (1.0 - smoothstep(0.49, 0.52, cb))
        * smoothstep(0.51, 0.54, cr) * (1.0 - smoothstep(0.68, 0.71, cr));
    vec3 c = mix(color.rgb, lookup(clamp(color.rgb, 0.0, 1.0)), intensity * skin);
    gl_FragColor = vec4(c, color.a);
}
