/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import java.util.Map;

/** Hard light blend with the second input (param "resource" or the injected resource). */
public class GPUImageHardLightBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Each channel is chosen by whether 2*overlay is below overlay alpha. Example with both alphas
     * 1 and base 0.5: overlay 0.2 takes the first branch, 2*0.2*0.5 = 0.2. Overlay 0.8 takes the
     * second, 1 - 2*(1-0.5)*(1-0.8) = 0.8. The (1 - alpha) terms add each colour's uncovered
     * share. Output alpha is fixed at 1.0.
     */
    public static final String HARD_LIGHT_BLEND_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
            "\n" +
            " void main()\n" +
            " {\n" +
            "     mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     mediump vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "\n" +
            "     highp float ra;\n" +
            "     if (2.0 * overlay.r < overlay.a) {\n" +
            "         ra = 2.0 * overlay.r * base.r + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n" +
            "     } else {\n" +
            "         ra = overlay.a * base.a - 2.0 * (base.a - base.r) * (overlay.a - overlay.r) + overlay.r * (1.0 - base.a) + base.r * (1.0 - overlay.a);\n" +
            "     }\n" +
            "     \n" +
            "     highp float ga;\n" +
            "     if (2.0 * overlay.g < overlay.a) {\n" +
            "         ga = 2.0 * overlay.g * base.g + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n" +
            "     } else {\n" +
            "         ga = overlay.a * base.a - 2.0 * (base.a - base.g) * (overlay.a - overlay.g) + overlay.g * (1.0 - base.a) + base.g * (1.0 - overlay.a);\n" +
            "     }\n" +
            "     \n" +
            "     highp float ba;\n" +
            "     if (2.0 * overlay.b < overlay.a) {\n" +
            "         ba = 2.0 * overlay.b * base.b + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n" +
            "     } else {\n" +
            "         ba = overlay.a * base.a - 2.0 * (base.a - base.b) * (overlay.a - overlay.b) + overlay.b * (1.0 - base.a) + base.b * (1.0 - overlay.a);\n" +
            "     }\n" +
            "     \n" +
            "     gl_FragColor = vec4(ra, ga, ba, 1.0);\n" +
            " }";

    public GPUImageHardLightBlendFilter() {
        // Only the fragment shader is given; the two-input parent supplies the rest.
        super(HARD_LIGHT_BLEND_FRAGMENT_SHADER);
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        // The parent's params are applied first, then the second input is taken through the
        // parent's resource helper.
        super.injectParams(params);
        injectResourceParam(params);
    }
}
