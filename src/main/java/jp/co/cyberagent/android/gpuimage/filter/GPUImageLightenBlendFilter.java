/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.Map;

/** Lighten blend with the second input (param "resource" or the injected resource). */
public class GPUImageLightenBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Takes the larger value per component, alpha included. Example: (0.2, 0.8, 0.5, 1.0) and
     * (0.6, 0.3, 0.5, 0.5) give (0.6, 0.8, 0.5, 1.0).
     */
    public static final String LIGHTEN_BLEND_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "    \n" +
            "    gl_FragColor = max(textureColor, textureColor2);\n" +
            " }";

    public GPUImageLightenBlendFilter() {
        // Only the fragment shader is given; the two-input parent supplies the rest.
        super(LIGHTEN_BLEND_FRAGMENT_SHADER);
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        // The parent's params are applied first, then the second input is taken through the
        // parent's resource helper.
        super.injectParams(params);
        injectResourceParam(params);
    }
}
