/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection and device baseline.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Map;

/**
 * Exposure -10.0 to 10.0 stops, 0.0 is normal (param "exposure"); the device baseline
 * "exposure_back/front" from the extra data is added.
 */
public class GPUImageExposureFilter extends GPUImageFilter {
    /**
     * RGB is multiplied by 2 to the power exposure: 1 doubles brightness and -1 halves it, while
     * alpha is kept.
     */
    public static final String EXPOSURE_FRAGMENT_SHADER = "" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform highp float exposure;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
            " } ";

    private int exposureLocation = -1;
    /**
     * Holds the raw value; the device offset is not folded in.
     */
    private float exposure;

    public GPUImageExposureFilter() {
        this(0.0f);
    }

    public GPUImageExposureFilter(final float exposure) {
        super(NO_FILTER_VERTEX_SHADER, EXPOSURE_FRAGMENT_SHADER);
        this.exposure = exposure;
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Offset added per draw. Exposure 0.5 with exposure_front -0.5 on the front camera uploads
        // 0, which leaves the image unchanged.
        GLES20.glUniform1f(exposureLocation, exposure + extraOffset("exposure"));
    }

    public void setExposure(final float exposure) {
        this.exposure = exposure;
    }

    public float getExposure() {
        return exposure;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "exposure");
        // A missing or non-numeric "exposure" keeps the current value.
        if (v != null) exposure = v;
    }

    @Override
    public GPUImageFilter copy() {
        // The base copy may be null or another class, so exposure is carried over only to a
        // GPUImageExposureFilter.
        GPUImageFilter out = super.copy();
        if (out instanceof GPUImageExposureFilter) ((GPUImageExposureFilter) out).exposure = exposure;
        return out;
    }
}
