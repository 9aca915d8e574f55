/*
 * From GPUImage (Apache 2.0, CyberAgent): a 9-tap gaussian blur drawn as a horizontal then a
 * vertical pass, with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import java.util.Arrays;
import java.util.Map;

/** Blur radius in pixels of the output: "blurSize" (1.0 by default). */
public class GPUImageGaussianBlurFilter extends GPUImageFilterGroup {
    /**
     * Each vertex yields 9 coordinates at -4 to +4 steps around its own. The step is
     * vec2(texelHeightOffset, texelWidthOffset), so the x step comes from the uniform named
     * texelHeightOffset. uTexMatrix is applied before the offsets are added.
     */
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "\n" +
            "const int GAUSSIAN_SAMPLES = 9;\n" +
            "\n" +
            "uniform float texelWidthOffset;\n" +
            "uniform float texelHeightOffset;\n" +
            "\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tgl_Position = uMVPMatrix * position;\n" +
            "\ttextureCoordinate = (uTexMatrix * inputTextureCoordinate).xy;\n" +
            "\t\n" +
            "\t// Calculate the positions for the blur\n" +
            "\tint multiplier = 0;\n" +
            "\tvec2 blurStep;\n" +
            "   vec2 singleStepOffset = vec2(texelHeightOffset, texelWidthOffset);\n" +
            "    \n" +
            "\tfor (int i = 0; i < GAUSSIAN_SAMPLES; i++)\n" +
            "   {\n" +
            "\t\tmultiplier = (i - ((GAUSSIAN_SAMPLES - 1) / 2));\n" +
            "       // Blur in x (horizontal)\n" +
            "       blurStep = float(multiplier) * singleStepOffset;\n" +
            "\t\tblurCoordinates[i] = textureCoordinate + blurStep;\n" +
            "\t}\n" +
            "}\n";

    /**
     * The 9 weights add up to 1.00, so a flat area keeps its colour. Alpha is taken from the
     * centre sample and is not blurred.
     */
    public static final String FRAGMENT_SHADER = "" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "const lowp int GAUSSIAN_SAMPLES = 9;\n" +
            "\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 blurCoordinates[GAUSSIAN_SAMPLES];\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "\tlowp vec3 sum = vec3(0.0);\n" +
            "   lowp vec4 fragColor=texture2D(inputImageTexture,textureCoordinate);\n" +
            "\t\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[0]).rgb * 0.05;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[1]).rgb * 0.09;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[2]).rgb * 0.12;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[3]).rgb * 0.15;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[4]).rgb * 0.18;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[5]).rgb * 0.15;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[6]).rgb * 0.12;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[7]).rgb * 0.09;\n" +
            "    sum += texture2D(inputImageTexture, blurCoordinates[8]).rgb * 0.05;\n" +
            "\n" +
            "\tgl_FragColor = vec4(sum,fragColor.a);\n" +
            "}";

    /** One direction of the blur: the texel step goes along x or along y. */
    static final class Pass extends GPUImageFilter {
        /**
         * Picks the axis that texelOffsets steps along.
         */
        private final boolean horizontal;
        /**
         * Set by the outer setBlurSize.
         */
        private float blurSize = 1f;
        /**
         * Both locations stay -1 until onInit.
         */
        private int texelWidthLocation = -1;
        private int texelHeightLocation = -1;

        Pass(boolean horizontal) {
            super(VERTEX_SHADER, FRAGMENT_SHADER);
            this.horizontal = horizontal;
        }

        @Override
        public void onInit() {
            super.onInit();
            // Read after super.onInit, which builds the program they are looked up in.
            texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
            texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        }

        /** {texelWidthOffset, texelHeightOffset} for the current output size. */
        float[] texelOffsets() {
            // Before a size is known, both offsets are 0, so all 9 taps land on the centre and the
            // colour passes through unchanged.
            if (getOutputWidth() == 0 || getOutputHeight() == 0) return new float[]{0f, 0f};
            // The shader steps by (texelHeightOffset, texelWidthOffset).
            return horizontal ? new float[]{0f, blurSize / getOutputWidth()}
                    : new float[]{blurSize / getOutputHeight(), 0f};
        }

        @Override
        protected void onDrawArraysPre() {
            // Set on every draw, because the output size and blurSize can change between frames.
            super.onDrawArraysPre();
            float[] offsets = texelOffsets();
            GLES20.glUniform1f(texelWidthLocation, offsets[0]);
            GLES20.glUniform1f(texelHeightLocation, offsets[1]);
        }
    }

    /**
     * Kept for getBlurSize and copy.
     */
    private float blurSize;

    public GPUImageGaussianBlurFilter() {
        this(1f);
    }

    public GPUImageGaussianBlurFilter(float blurSize) {
        // The horizontal pass runs first and draws into the group's buffer; the vertical pass
        // reads it and draws to the target unless the final-output flag is set.
        super(Arrays.asList(new Pass(true), new Pass(false)));
        setBlurSize(blurSize);
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
        // The cast holds for the children the constructor adds, all of which are Pass. The new
        // size reaches the shader at each pass's next draw.
        for (GPUImageFilter pass : getFilters()) {
            ((Pass) pass).blurSize = blurSize;
        }
    }

    public float getBlurSize() {
        return blurSize;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        // If floatParam gives null, the blur size stays as it is.
        Float v = floatParam(params, "blurSize");
        if (v != null) setBlurSize(v);
    }

    @Override
    public GPUImageFilter copy() {
        // Builds fresh passes at the current size and copies the listed settings; the effect id is
        // not carried over here.
        GPUImageGaussianBlurFilter out = new GPUImageGaussianBlurFilter(blurSize);
        out.setNeedFinalTexureOut(getNeedFinalTexureOut());
        out.setIsPreview(isPreview());
        out.setCameraFront(isCameraFront());
        out.setNeedCheckOes(getNeedCheckOes());
        out.setLoadInterface(loadInterface);
        out.setExtraData(extraData);
        return out;
    }
}
