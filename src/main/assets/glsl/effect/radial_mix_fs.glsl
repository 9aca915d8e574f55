precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform float radius;
uniform float centerX;
uniform float centerY;
uniform vec2 iResolution;
// Keeps the original sharp inside radius around the centre and fades to this stage's input outside.
void main() {
    vec4 base = texture2D(inputImageTexture, textureCoordinate);
    vec4 top = texture2D(inputImageTexture2, textureCoordinate2);
    vec2 aspect = vec2(iResolution.x / max(iResolution.y, 1.0), 1.0);
    float d = length((textureCoordinate - vec2(centerX, centerY)) * aspect);
    gl_FragColor = mix(base, top, smoothstep(radius, radius + 0.3, d));
}
