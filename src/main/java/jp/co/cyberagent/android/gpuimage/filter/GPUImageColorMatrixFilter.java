/*
 * From GPUImage (Apache 2.0, CyberAgent), with the fork's param injection.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.opengl.GLES20;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Map;

/**
 * A 4x4 colour matrix ("colorMatrix": 16 numbers as a JSON array or comma list) mixed in with
 * "intensity" (0..1).
 */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
    /**
     * The pixel is a row vector times colorMatrix, uploaded untransposed, so the first four
     * numbers weight R,G,B,A into output red. For example {0.5,0.5,0,0,...} gives red = 0.5R +
     * 0.5G. Intensity then mixes the result with the original: 1 is the full matrix, 0 the
     * original.
     */
    public static final String COLOR_MATRIX_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "\n" +
            "uniform lowp mat4 colorMatrix;\n" +
            "uniform lowp float intensity;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 outputColor = textureColor * colorMatrix;\n" +
            "    \n" +
            "    gl_FragColor = (intensity * outputColor) + ((1.0 - intensity) * textureColor);\n" +
            "}";

    /**
     * No clamping is applied: values outside 0..1 push the colour past the matrix result or past
     * the original.
     */
    private float intensity;
    private float[] colorMatrix;
    /**
     * -1 until onInit looks the uniforms up.
     */
    private int colorMatrixLocation = -1;
    private int intensityLocation = -1;

    public GPUImageColorMatrixFilter() {
        // The identity matrix at intensity 1 leaves colours unchanged.
        this(1.0f, new float[]{
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
        });
    }

    public GPUImageColorMatrixFilter(final float intensity, final float[] colorMatrix) {
        super(NO_FILTER_VERTEX_SHADER, COLOR_MATRIX_FRAGMENT_SHADER);
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void onInit() {
        super.onInit();
        colorMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "colorMatrix");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        GLES20.glUniform1f(intensityLocation, intensity);
        // Both uniforms are uploaded every draw, so the plain setters take effect on the next
        // frame without queued tasks. The array is kept by reference, so later edits to it show
        // too.
        GLES20.glUniformMatrix4fv(colorMatrixLocation, 1, false, colorMatrix, 0);
    }

    public void setIntensity(final float intensity) {
        this.intensity = intensity;
    }

    public void setColorMatrix(final float[] colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public float[] getColorMatrix() {
        return colorMatrix;
    }

    @Override
    public void injectParams(Map<String, ?> params) {
        super.injectParams(params);
        Float v = floatParam(params, "intensity");
        if (v != null) intensity = v;
        // Null params, a missing key or a matrix that fails to parse leave the current matrix in
        // place.
        Object matrix = params == null ? null : params.get("colorMatrix");
        if (matrix != null) {
            float[] parsed = parseMatrix(matrix);
            if (parsed != null) colorMatrix = parsed;
        }
    }

    /** 16 numbers from a JSON array or a "1,0,0,..." list; null otherwise. */
    static float[] parseMatrix(Object value) {
        try {
            String text = value.toString().trim();
            float[] out = new float[16];
            if (text.startsWith("[")) {
                // An existing JSONArray is read directly; any other value is parsed from its text.
                JSONArray array = value instanceof JSONArray ? (JSONArray) value : JSON.parseArray(text);
                // Exactly 16 entries are required; 15 or 17 return null.
                if (array.size() != 16) return null;
                for (int i = 0; i < 16; i++) out[i] = array.getFloatValue(i);
            } else {
                String[] parts = text.split(",");
                if (parts.length != 16) return null;
                for (int i = 0; i < 16; i++) out[i] = Float.parseFloat(parts[i].trim());
            }
            return out;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
