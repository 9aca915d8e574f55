precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float saturation;
uniform float contrast;
uniform float temperature;
uniform float tint;
uniform float fade;
uniform float shadowRed;
uniform float shadowGreen;
uniform float shadowBlue;
uniform float highlightRed;
uniform float highlightGreen;
uniform float highlightBlue;
uniform float intensity;
// A colour look: contrast around mid grey, saturation, warm/cool and green/magenta shifts,
// tinted shadows and highlights, lifted blacks; intensity mixes the look over the original.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = (color.rgb - 0.5) * contrast + 0.5;
    float l = dot(c, LUMA);
    c = mix(vec3(l), c, saturation);
    c += vec3(temperature, tint, -temperature) * 0.1;
    float lum = clamp(dot(c, LUMA), 0.0, 1.0);
    c += (vec3(shadowRed, shadowGreen, shadowBlue) - 0.5) * 0.2 * (1.0 - lum);
    c += (vec3(highlightRed, highlightGreen, highlightBlue) - 0.5) * 0.2 * lum;
    c = c * (1.0 - fade * 0.2) + fade * 0.1;
    gl_FragColor = vec4(mix(color.rgb, clamp(c, 0.0, 1.0), intensity), color.a);
}
