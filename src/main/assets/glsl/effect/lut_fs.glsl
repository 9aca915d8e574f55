precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float intensity;
uniform float light;
// 512x512 lookup (8x8 tiles of 64x64), mixed over the image by intensity; light scales brightness.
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
    vec3 c = mix(color.rgb, lookup(clamp(color.rgb, 0.0, 1.0)), intensity);
    gl_FragColor = vec4(clamp(c * light, 0.0, 1.0), color.a);
}
