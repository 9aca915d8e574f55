/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Map;

/**
 * White balance: temperature in Kelvin (param "temperature"; 5000 leaves the image as it is,
 * lower is cooler, higher warmer) and tint -200 to 200 (param "tint").
 */
public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    /**
     * Tint shifts the YIQ Q component, scaled and clamped to ±0.5226. Temperature mixes between
     * that colour and an overlay-style blend with warmFilter. Negative mix weights push away from
     * the warm blend, which cools the image.
     */
    public static final String WHITE_BALANCE_FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform lowp float temperature;\n" +
            "uniform lowp float tint;\n" +
            "\n" +
            "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
            "\n" +
            "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
            "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tlowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\t\n" +
            "\tmediump vec3 yiq = RGBtoYIQ * source.rgb; //adjusting tint\n" +
            "\tyiq.b = clamp(yiq.b + tint*0.5226*0.1, -0.5226, 0.5226);\n" +
            "\tlowp vec3 rgb = YIQtoRGB * yiq;\n" +
            "\n" +
            "\tlowp vec3 processed = vec3(\n" +
            "\t\t(rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))), //adjusting temperature\n" +
            "\t\t(rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))), \n" +
            "\t\t(rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n" +
            "\n" +
            "\tgl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n" +
            "}";

    private int temperatureLocation = -1;
    /**
     * Kept in Kelvin and converted only when drawing.
     */
    private float temperature;
    private int tintLocation = -1;
    private float tint;

    public GPUImageWhiteBalanceFilter() {
        // At 5000 K and tint 0 both shader inputs are zero, so the image is unchanged.
        this(5000.0f, 0.0f);
    }

    public GPUImageWhiteBalanceFilter(final float temperature, final float tint) {
        super(NO_FILTER_VERTEX_SHADER, WHITE_BALANCE_FRAGMENT_SHADER);
        this.temperature = temperature;
        this.tint = tint;
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        tintLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
    }

    /** The temperature that leaves the image unchanged. */
    protected float neutralTemperature() {
        // Subclasses can override this and drawTemperature to change the neutral point or the
        // temperature sent, without touching the stored field.
        return 5000.0f;
    }

    /** The temperature drawn with. */
    protected float drawTemperature() {
        return temperature;
    }

    /** GPUImage's mapping of Kelvin to the shader's warm mix. */
    static float shaderTemperature(float kelvin, float neutral) {
        // The slope is steeper below neutral. For example, 4000 K gives 0.0004 × −1000 = −0.4,
        // while 6000 K gives 0.00006 × 1000 = 0.06.
        return kelvin < neutral ? (float) (0.0004 * (kelvin - neutral)) : (float) (0.00006 * (kelvin - neutral));
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Both uniforms are recomputed on every draw, so setter changes apply at the next frame.
        GLES20.glUniform1f(temperatureLocation, shaderTemperature(drawTemperature(), neutralTemperature()));
        // Tint is divided by 100 here, and the shader then multiplies by 0.05226. A tint of 200
        // becomes 2.0, shifting Q by about 0.1045.
        GLES20.glUniform1f(tintLocation, (float) (tint / 100.0));
    }

    public void setTemperature(final float temperature) {
        this.temperature = temperature;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTint(final float tint) {
        this.tint = tint;
    }

    public float getTint() {
        return tint;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "temperature");
        // When floatParam gives null for a key, the current value stays.
        if (v != null) temperature = v;
        v = floatParam(params, "tint");
        if (v != null) tint = v;
    }

    @Override
    public GPUImageFilter copy() {
        GPUImageFilter out = super.copy();
        // The copy is given this filter's temperature and tint, so it draws with the same
        // settings.
        if (out instanceof GPUImageWhiteBalanceFilter) {
            ((GPUImageWhiteBalanceFilter) out).temperature = temperature;
            ((GPUImageWhiteBalanceFilter) out).tint = tint;
        }
        return out;
    }
}
