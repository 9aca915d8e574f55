/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection and device baseline.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Map;

/**
 * Saturation 0.0 (grey) to 2.0, 1.0 is normal (param "saturation"); the device baseline
 * "saturation_back/front" from the extra data is added.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    /**
     * mix(grey, colour, s) gives grey at 0, the colour at 1, and beyond 1 pushes it away from
     * grey. Example: colour (0.8, 0.4, 0.2) has luminance ≈ 0.471. At s = 0.5, red = 0.5*0.471 +
     * 0.5*0.8 ≈ 0.635. At s = 2, red = 1.6 - 0.471 ≈ 1.13, which an RGBA byte target stores as
     * 1.0.
     */
    public static final String SATURATION_FRAGMENT_SHADER = "" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float saturation;\n" +
            " \n" +
            " // Values from \"Graphics Shaders: Theory and Practice\" by Bailey and Cunningham\n" +
            " const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "    lowp vec3 greyScaleColor = vec3(luminance);\n" +
            "    \n" +
            "    gl_FragColor = vec4(mix(greyScaleColor, textureColor.rgb, saturation), textureColor.w);\n" +
            "     \n" +
            " }";

    /**
     * Stays -1 until onInit.
     */
    private int saturationLocation = -1;
    private float saturation;

    public GPUImageSaturationFilter() {
        this(1.0f);
    }

    public GPUImageSaturationFilter(final float saturation) {
        super(NO_FILTER_VERTEX_SHADER, SATURATION_FRAGMENT_SHADER);
        // The value is stored without the device baseline, which is added only in
        // shaderSaturation.
        this.saturation = saturation;
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    /** The saturation the shader gets. */
    protected float shaderSaturation() {
        // Computed on each draw, so a change to the extra data shows at the next frame; a subclass
        // can override this to change the value the shader gets.
        return saturation + extraOffset("saturation");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // Set on every draw, so changes from setSaturation or injectParams appear at the next
        // frame.
        GLES20.glUniform1f(saturationLocation, shaderSaturation());
    }

    public void setSaturation(final float saturation) {
        // Takes effect at the next draw; no GL call is made here.
        this.saturation = saturation;
    }

    public float getSaturation() {
        return saturation;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        // A missing or null value leaves the current saturation.
        Float v = floatParam(params, "saturation");
        if (v != null) saturation = v;
    }

    @Override
    public GPUImageFilter copy() {
        GPUImageFilter out = super.copy();
        // Only the raw saturation is copied; the baseline comes from the copy's own extra data.
        if (out instanceof GPUImageSaturationFilter) ((GPUImageSaturationFilter) out).saturation = saturation;
        return out;
    }
}
