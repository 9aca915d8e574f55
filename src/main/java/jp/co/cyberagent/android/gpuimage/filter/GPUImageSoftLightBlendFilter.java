/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.Map;

/** Soft light blend with the second input (param "resource" or the injected resource). */
public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
    public static final String SOFT_LIGHT_BLEND_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     \n" +
            "     gl_FragColor = base * (overlay.a * (base / base.a) + (2.0 * overlay * (1.0 - (base / base.a)))) + overlay * (1.0 - base.a) + base * (1.0 - overlay.a);\n" +
            " }";

    /**
     * Passes only the fragment shader, so the one-argument parent constructor supplies the
     * parent's vertex shader, which also feeds the second texture coordinate and its matrix.
     */
    public GPUImageSoftLightBlendFilter() {
        super(SOFT_LIGHT_BLEND_FRAGMENT_SHADER);
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        // Decodes param "resource", joined to "filter_config_local_root_path" when that is set,
        // and makes it the second input. The bitmap is uploaded to texture unit 3 at the next
        // draw.
        injectResourceParam(params);
    }
}
