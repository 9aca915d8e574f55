precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.299, 0.587, 0.114);
uniform float intensity;
uniform float pixelSize;
uniform float strength;
uniform vec2 iResolution;
uniform float iTime;
// Low-quality CCD: blocky sampling, chroma bleeding sideways, and sensor noise.
float hash(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
void main() {
    vec2 block = max(pixelSize, 1.0) / iResolution;
    vec2 uv = (floor(textureCoordinate / block) + 0.5) * block;
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec3 c = texture2D(inputImageTexture, uv).rgb;
    vec3 bleed = texture2D(inputImageTexture, uv + vec2(block.x * 3.0, 0.0)).rgb;
    float l = dot(c, LUMA);
    vec3 chroma = mix(c, bleed, 0.5) - dot(mix(c, bleed, 0.5), LUMA);
    vec3 low = vec3(l) + chroma;
    low += (hash(textureCoordinate * iResolution + fract(iTime) * 50.0) - 0.5) * strength;
    gl_FragColor = vec4(mix(base.rgb, clamp(low, 0.0, 1.0), intensity), base.a);
}
