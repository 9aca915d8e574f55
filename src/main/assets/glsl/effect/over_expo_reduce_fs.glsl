precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
uniform float threshold;
// Rolls off the highlights above threshold so blown areas regain detail.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec3 over = max(color.rgb - threshold, 0.0);
    vec3 rolled = threshold + over / (1.0 + over / max(1.0 - threshold, 0.001));
    gl_FragColor = vec4(mix(color.rgb, min(rolled, color.rgb), intensity), color.a);
}
