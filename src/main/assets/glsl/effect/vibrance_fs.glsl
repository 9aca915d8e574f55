precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
// Natural saturation (vibrance): saturates dull colours more than colours already saturated.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float mx = max(color.r, max(color.g, color.b));
    float mn = min(color.r, min(color.g, color.b));
    float sat = mx - mn;
    float l = dot(color.rgb, LUMA);
    float amount = intensity * (1.0 - sat);
    gl_FragColor = vec4(clamp(mix(vec3(l), color.rgb, 1.0 + amount), 0.0, 1.0), color.a);
}
