precision highp float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 texelSize;
uniform float radius;
uniform float amount;
// Unsharp mask in one pass: the image plus amount times its difference from a blur of radius pixels.
void main() {
    vec4 color = texture2D(inputImageTexture, textureCoordinate);
    vec2 o = texelSize * radius;
    vec3 blur = (texture2D(inputImageTexture, textureCoordinate + vec2(o.x, 0.0)).rgb
        + texture2D(inputImageTexture, textureCoordinate - vec2(o.x, 0.0)).rgb
        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, o.y)).rgb
        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, o.y)).rgb
        + texture2D(inputImageTexture, textureCoordinate + o).rgb
        + texture2D(inputImageTexture, textureCoordinate - o).rgb
        + texture2D(inputImageTexture, textureCoordinate + vec2(o.x, -o.y)).rgb
        + texture2D(inputImageTexture, textureCoordinate + vec2(-o.x, o.y)).rgb) / 8.0;
    gl_FragColor = vec4(clamp(color.rgb + (color.rgb - blur) * amount, 0.0, 1.0), color.a);
}
