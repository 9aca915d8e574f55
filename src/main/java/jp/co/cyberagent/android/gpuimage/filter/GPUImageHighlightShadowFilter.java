/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection and device baseline.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Map;

/**
 * Shadows 0.0 (normal) to 1.0 lighten them (param "shadows"); highlights 1.0 (normal) to 0.0
 * darken them (param "highlights"). The device baselines "shadow_back/front" and
 * "high_back/front" from the extra data are added.
 */
public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    /**
     * Luminance here is 0.3*(r+g+b). The shadow term is clamped to 0..1 and the highlight term to
     * -1..0, and rgb is scaled by (luminance+shadow+highlight)/luminance, which keeps the ratios
     * between channels. Example at the defaults, with luminance 0.5: shadow = 0.5 - 0.76*0.25 -
     * 0.5 = -0.19, clamped to 0. Highlight = 1 - (0.5 - 0.8*0.25) - 0.5 = 0.2, clamped to 0. The
     * pixel is unchanged.
     */
    public static final String HIGHLIGHT_SHADOW_FRAGMENT_SHADER = "" +
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            "  \n" +
            " uniform lowp float shadows;\n" +
            " uniform lowp float highlights;\n" +
            " \n" +
            " const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            " \tlowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            " \tmediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            " \n" +
            " \tmediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            " \tmediump float highlight = clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-highlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-highlights)))) - luminance, -1.0, 0.0);\n" +
            " \tlowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0));\n" +
            " \n" +
            " \tgl_FragColor = vec4(result.rgb, source.a);\n" +
            " }";

    /**
     * Each location stays -1 until onInit.
     */
    private int shadowsLocation = -1;
    private float shadows;
    private int highlightsLocation = -1;
    private float highlights;

    public GPUImageHighlightShadowFilter() {
        // Defaults of 0 shadows and 1 highlights, the neutral values.
        this(0.0f, 1.0f);
    }

    public GPUImageHighlightShadowFilter(final float shadows, final float highlights) {
        // The arguments are in the order shadows, highlights.
        super(NO_FILTER_VERTEX_SHADER, HIGHLIGHT_SHADOW_FRAGMENT_SHADER);
        this.highlights = highlights;
        this.shadows = shadows;
    }

    @Override
    public void onInit() {
        super.onInit();
        highlightsLocation = GLES20.glGetUniformLocation(getProgram(), "highlights");
        shadowsLocation = GLES20.glGetUniformLocation(getProgram(), "shadows");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        // The baseline is added to the stored value on each draw; the fields and getters keep the
        // value without it.
        GLES20.glUniform1f(highlightsLocation, highlights + extraOffset("high"));
        GLES20.glUniform1f(shadowsLocation, shadows + extraOffset("shadow"));
    }

    /**
     * Takes effect at the next draw; no GL call is made here.
     */
    public void setHighlights(final float highlights) {
        this.highlights = highlights;
    }

    public void setShadows(final float shadows) {
        this.shadows = shadows;
    }

    public float getHighlights() {
        return highlights;
    }

    public float getShadows() {
        return shadows;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        // Each key is applied on its own; a missing or null value leaves that field unchanged.
        Float v = floatParam(params, "shadows");
        if (v != null) shadows = v;
        v = floatParam(params, "highlights");
        if (v != null) highlights = v;
    }

    @Override
    public GPUImageFilter copy() {
        // The values are copied only when super.copy returns this same type.
        GPUImageFilter out = super.copy();
        if (out instanceof GPUImageHighlightShadowFilter) {
            ((GPUImageHighlightShadowFilter) out).shadows = shadows;
            ((GPUImageHighlightShadowFilter) out).highlights = highlights;
        }
        return out;
    }
}
