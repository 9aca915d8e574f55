/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection and device baseline.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Map;

/**
 * Contrast 0.0 to 4.0, 1.0 is normal (param "contrast"); the device baseline "contrast_back/front"
 * from the extra data is added.
 */
public class GPUImageContrastFilter extends GPUImageFilter {
    /**
     * Each channel's distance from mid-grey 0.5 is scaled. Contrast 2 maps 0.75 to 1.0 and 0.25 to
     * 0.0, while alpha is untouched.
     */
    public static final String CONTRAST_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float contrast;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * contrast + vec3(0.5)), textureColor.w);\n" +
            " }";

    /**
     * -1 until onInit looks the uniform up.
     */
    private int contrastLocation = -1;
    private float contrast;

    public GPUImageContrastFilter() {
        this(1.0f);
    }

    public GPUImageContrastFilter(float contrast) {
        super(NO_FILTER_VERTEX_SHADER, CONTRAST_FRAGMENT_SHADER);
        this.contrast = contrast;
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // The device offset is added only at upload, so the stored value stays raw for copy and
        // injection. Contrast 1.2 with contrast_back 0.1 on the back camera uploads 1.3.
        GLES20.glUniform1f(contrastLocation, contrast + extraOffset("contrast"));
    }

    public void setContrast(final float contrast) {
        this.contrast = contrast;
    }

    public float getContrast() {
        return contrast;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "contrast");
        // A missing or non-numeric "contrast" keeps the current value.
        if (v != null) contrast = v;
    }

    @Override
    public GPUImageFilter copy() {
        // The base copy may be null, or of another class when a subclass lacks its own copy, hence
        // the type check.
        GPUImageFilter out = super.copy();
        if (out instanceof GPUImageContrastFilter) ((GPUImageContrastFilter) out).contrast = contrast;
        return out;
    }
}
