/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import java.util.Map;

/**
 * Darkens towards the edges: from "vignetteStart" to "vignetteEnd" (distance from the centre,
 * 0.3 and 0.75 by default) towards black.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    /**
     * Pixels within vignetteStart of the centre keep their colour. Beyond vignetteEnd they take
     * vignetteColor, with a smoothstep blend between. For example, with 0.3 and 0.75, a pixel
     * 0.525 away is blended halfway. Output alpha is always 1.0.
     */
    public static final String VIGNETTING_FRAGMENT_SHADER = "" +
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform lowp vec2 vignetteCenter;\n" +
            " uniform lowp vec3 vignetteColor;\n" +
            " uniform highp float vignetteStart;\n" +
            " uniform highp float vignetteEnd;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec3 rgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n" +
            "     lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "     lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "     gl_FragColor = vec4(mix(rgb.x, vignetteColor.x, percent), mix(rgb.y, vignetteColor.y, percent), mix(rgb.z, vignetteColor.z, percent), 1.0);\n" +
            " }";

    /**
     * Uniform locations stay −1 until onInit reads them from the compiled program.
     */
    private int vignetteCenterLocation = -1;
    /**
     * In texture coordinates, where (0.5, 0.5) is the middle of the image.
     */
    private final PointF vignetteCenter;
    private int vignetteColorLocation = -1;
    /**
     * The array passed in is stored as is, so later changes to it by the caller show up at the
     * next draw.
     */
    private final float[] vignetteColor;
    private int vignetteStartLocation = -1;
    private float vignetteStart;
    private int vignetteEndLocation = -1;
    private float vignetteEnd;

    /**
     * The defaults are a black vignette centred on the image, starting at 0.3 and ending at 0.75.
     */
    public GPUImageVignetteFilter() {
        this(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
    }

    public GPUImageVignetteFilter(final PointF vignetteCenter, final float[] vignetteColor,
                                  final float vignetteStart, final float vignetteEnd) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTING_FRAGMENT_SHADER);
        this.vignetteCenter = vignetteCenter;
        this.vignetteColor = vignetteColor;
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    @Override
    public void onInit() {
        super.onInit();
        vignetteCenterLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        vignetteColorLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteColor");
        vignetteStartLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        vignetteEndLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // All four uniforms are sent on every draw, so setter changes take effect at the next draw
        // without queuing work.
        GLES20.glUniform2f(vignetteCenterLocation, vignetteCenter.x, vignetteCenter.y);
        GLES20.glUniform3fv(vignetteColorLocation, 1, vignetteColor, 0);
        GLES20.glUniform1f(vignetteStartLocation, vignetteStart);
        GLES20.glUniform1f(vignetteEndLocation, vignetteEnd);
    }

    public void setVignetteStart(final float vignetteStart) {
        this.vignetteStart = vignetteStart;
    }

    public void setVignetteEnd(final float vignetteEnd) {
        this.vignetteEnd = vignetteEnd;
    }

    public float getVignetteStart() {
        return vignetteStart;
    }

    public float getVignetteEnd() {
        return vignetteEnd;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "vignetteStart");
        // When floatParam gives null for a key, that value keeps its current setting.
        if (v != null) vignetteStart = v;
        v = floatParam(params, "vignetteEnd");
        if (v != null) vignetteEnd = v;
    }
}
