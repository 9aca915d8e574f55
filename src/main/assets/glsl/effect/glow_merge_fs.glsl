precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float strength;
uniform float mode;
uniform float threshold;
uniform float radius;
uniform vec2 texelSize;
// Merges this stage's glow into the chain's original: the glow is gathered over radius pixels,
// its part darker than threshold dropped, and laid on by mode (0 screen, 1 add, 2 lighten,
// 3 soft light) at strength.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec2 o = texelSize * radius;
    vec3 glow = (texture2D(inputImageTexture2, textureCoordinate2).rgb * 2.0
        + texture2D(inputImageTexture2, textureCoordinate2 + vec2(o.x, 0.0)).rgb
        + texture2D(inputImageTexture2, textureCoordinate2 - vec2(o.x, 0.0)).rgb
        + texture2D(inputImageTexture2, textureCoordinate2 + vec2(0.0, o.y)).rgb
        + texture2D(inputImageTexture2, textureCoordinate2 - vec2(0.0, o.y)).rgb) / 6.0;
    glow *= smoothstep(threshold, threshold + 0.1, dot(glow, LUMA));
    vec3 b = base.rgb;
    vec3 merged = 1.0 - (1.0 - b) * (1.0 - glow);
    if (mode > 0.5 && mode < 1.5) merged = min(b + glow, vec3(1.0));
    if (mode > 1.5 && mode < 2.5) merged = max(b, glow);
    if (mode > 2.5) merged = mix(2.0 * b * glow + b * b * (1.0 - 2.0 * glow), sqrt(b) * (2.0 * glow - 1.0) + 2.0 * b * (1.0 - glow), step(0.5, glow));
    gl_FragColor = vec4(mix(b, merged, strength), base.a);
}
