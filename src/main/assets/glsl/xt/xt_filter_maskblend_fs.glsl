precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform int blendMode;
uniform float blendIntensity;
uniform float mixIntensity;
uniform vec2 iResolution;

vec3 blendColor(int mode, vec3 base, vec3 blend)
{
    // Modes as in filter/xt/BlendModes.kt.
    if (mode == 1) return min(base + blend, vec3(1.0));                                   // add
    if (mode == 2) return max(base, blend);                                               // lighten
    if (mode == 3) return min(base, blend);                                               // darken
    if (mode == 4) return base * blend;                                                   // multiply
    if (mode == 5) return vec3(1.0) - (vec3(1.0) - base) * (vec3(1.0) - blend);           // screen
    if (mode == 6) return mix(2.0 * base * blend, vec3(1.0) - 2.0 * (vec3(1.0) - base) * (vec3(1.0) - blend), step(0.5, base)); // overlay
    if (mode == 7) return (vec3(1.0) - 2.0 * blend) * base * base + 2.0 * blend * base;   // soft light
    if (mode == 8) return mix(2.0 * base * blend, vec3(1.0) - 2.0 * (vec3(1.0) - base) * (vec3(1.0) - blend), step(0.5, blend)); // hard light
    if (mode == 9) return abs(base - blend);                                              // difference
    if (mode == 10) return base + blend - 2.0 * base * blend;                             // exclusion
    if (mode == 11) return max(base + blend - vec3(1.0), vec3(0.0));                      // linear burn
    if (mode == 12) return min(base / max(vec3(1.0) - blend, vec3(0.0001)), vec3(1.0));   // colour dodge
    if (mode == 13) return vec3(1.0) - min((vec3(1.0) - base) / max(blend, vec3(0.0001)), vec3(1.0)); // colour burn
    return blend;                                                                         // normal
}

void main()
{
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 mask = texture2D(inputImageTexture2, textureCoordinate2);
    vec3 blended = mix(base.rgb, blendColor(blendMode, base.rgb, mask.rgb), blendIntensity * mask.a);
    gl_FragColor = vec4(mix(base.rgb, blended, mixIntensity), base.a);
}
