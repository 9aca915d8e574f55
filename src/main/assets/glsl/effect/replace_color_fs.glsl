precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float srcRed;
uniform float srcGreen;
uniform float srcBlue;
uniform float red;
uniform float green;
uniform float blue;
uniform float tolerance;
uniform float intensity;
// Pixels close to the source colour take the target colour, keeping their brightness.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    float d = distance(color.rgb, vec3(srcRed, srcGreen, srcBlue));
    float k = (1.0 - smoothstep(tolerance * 0.5, tolerance, d)) * intensity;
    float l = max(color.r, max(color.g, color.b));
    gl_FragColor = vec4(mix(color.rgb, vec3(red, green, blue) * l, k), color.a);
}
