precision highp float;
varying highp vec2 textureCoordinate;
varying highp vec2 textureCoordinate2;
varying highp vec2 textureCoordinate3;
uniform sampler2D inputImageTexture;
uniform sampler2D inputImageTexture2;
uniform sampler2D inputImageTexture3;
uniform vec2 iResolution;
uniform float intensity;
uniform float overlayOpacity;

void main()
{
    // Barrel distortion around the centre (intensity 0 = none), on the output's aspect; outside
    // the lens is black. The frame image (unit 4) goes on top with overlayOpacity.
    float aspect = iResolution.y > 0.0 ? iResolution.x / iResolution.y : 1.0;
    vec2 p = (textureCoordinate - 0.5) * vec2(aspect, 1.0);
    float r = length(p);
    float k = intensity * 0.25;
    vec2 q = p * (1.0 + k * r * r) / (1.0 + k * 0.25);
    vec2 uv = q / vec2(aspect, 1.0) + 0.5;
    vec4 color = (uv.x < 0.0 || uv.x > 1.0 || uv.y < 0.0 || uv.y > 1.0)
            ? vec4(0.0, 0.0, 0.0, 1.0) : texture2D(inputImageTexture, uv);
    vec4 frame = texture2D(inputImageTexture3, textureCoordinate3);
    gl_FragColor = vec4(mix(color.rgb, frame.rgb, frame.a * overlayOpacity), 1.0);
}
