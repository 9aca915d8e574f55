/*
 * Derives shader uniform values from a KiraParams preset: a pair of highlight thresholds, a scale,
 * an angle, ten circular sample offsets and the screen size. calculateRenderParams gathers these
 * by calling calculateHighlightUniforms, calculateSampleOffsets and calculateScaleUniform, which
 * use lerp to map 0..1 settings into fixed ranges. All methods are static and keep no shared
 * mutable state. main prints the derived values for both presets.
 */
package com.tc.rm.camera.widget;

public class KiraEffect {
    /**
     * Sample offsets are normalized against this fixed detection grid, not the real screen size.
     */
    private static final int   DETECT_WIDTH    = 512;
    private static final int   DETECT_HEIGHT   = 512;

    // ==================== 采样参数（不可配置） ====================
    private static final float SAMPLE_RADIUS   = 20.0f;
    private static final int   GRID_DIVISIONS  = 15;
    private static final int   BRIGHT_PIXEL_THRESHOLD = 5;
    // ==================== 着色器调节参数 ====================
    private static final float THRESHOLD_MAP_MIN = 0.1f;
    private static final float THRESHOLD_MAP_MAX = 0.5f;
    private static final float QUANTITY_MAP_MAX  = 0.5f;
    private static final float SCALE_MAP_MAX     = 0.5f;

    // ==================== 预设参数配置 ====================
    public static final KiraParams KIRA1 = new KiraParams("kira1",
            0.56f, 0.3f, 0.26f, 0.78f);

    public static final KiraParams KIRA2 = new KiraParams("kira2",
            0.3f, 0.2f, 0.3f, 0.61f);

    // ==================== 数据类 ====================

    /** shader uniform 参数 */
    public static class RenderParams {
        /**
         * 1 minus the mapped threshold, so threshold 0..1 gives 0.9 down to 0.5.
         */
        public float   shaderThreshold1;
        /**
         * Quantity 0..1 gives 0 up to 0.75.
         */
        public float   shaderThreshold2;
        public float   shaderScale;
        public float   shaderAngle;
        public float[] sampleOffsets;   // 20 个 float: [d0x, d0y, d1x, d1y, ...]
        public float[] screenSize;
    }

    /**
     * Places sampleCount points evenly on a circle of radius pixels, 36 degrees apart, and divides
     * by the size to get normalized coordinates. Sine drives x and cosine drives y, so for 512x512
     * and radius 20, d0 is (0, 0.0390625). A zero size yields infinite or NaN offsets rather than
     * an exception.
     */
    public static float[] calculateSampleOffsets(int screenWidth, int screenHeight, float radius) {
        float[] offsets      = new float[20];
        float   invWidth     = 1.0f / screenWidth;
        float   invHeight    = 1.0f / screenHeight;
        int     sampleCount  = 10;

        for (int i = 0; i < sampleCount; i++) {
            double angle  = i * 2.0 * Math.PI / sampleCount;
            float sinVal  = (float) Math.sin(angle);
            float cosVal  = (float) Math.cos(angle);
            offsets[i * 2]     = sinVal * radius * invWidth;
            offsets[i * 2 + 1] = cosVal * radius * invHeight;
        }
        return offsets;
    }

    /**
     * Example with KIRA1: threshold 0.56 maps to 0.324, giving threshold1 0.676. Quantity 0.3 maps
     * to 0.15, and (1 - 0.15) squared is 0.7225, giving threshold2 0.2775.
     */
    public static float[] calculateHighlightUniforms(KiraParams params) {
        float mappedThreshold = lerp(THRESHOLD_MAP_MIN, THRESHOLD_MAP_MAX, params.threshold);
        float threshold1 = 1.0f - mappedThreshold;
        double quantityInverse = 1.0 - lerp(0.0f, QUANTITY_MAP_MAX, params.quantity);
        return new float[]{threshold1, 1.0f - (float) Math.pow(quantityInverse, 2.0)};
    }

    /**
     * Works out to density * quantity * scale * 2/3; for example, density 3, quantity 0.3 and
     * scale 0.26 give about 0.156.
     */
    public static float calculatePointSize(float density, float quantity, float scale) {
        return density * 2.0f / 10.0f * quantity * (scale * 3.3333333f);
    }

    /**
     * Example: KIRA1's scale 0.26 maps to 0.13.
     */
    public static float calculateScaleUniform(KiraParams params) {
        return lerp(0.0f, SCALE_MAP_MAX, params.scale);
    }

    public static RenderParams calculateRenderParams(KiraParams params, int screenWidth, int screenHeight) {
        RenderParams result = new RenderParams();

        float[] highlights = calculateHighlightUniforms(params);
        result.shaderThreshold1 = highlights[0];
        result.shaderThreshold2 = highlights[1];

        // Uses the detection grid rather than the screen arguments, which only fill screenSize.
        result.sampleOffsets = calculateSampleOffsets(DETECT_WIDTH, DETECT_HEIGHT, SAMPLE_RADIUS);
        result.shaderScale   = calculateScaleUniform(params);
        // Passed through unchanged; printParams treats it as radians.
        result.shaderAngle   = params.angle;
        result.screenSize    = new float[]{screenWidth, screenHeight};

        return result;
    }

    public static float lerp(float min, float max, float ratio) {
        return min + (max - min) * ratio;
    }

    // ==================== main 方法 ====================

    public static void main(String[] args) {
        printParams(KIRA1);
        System.out.println();
        printParams(KIRA2);
    }

    public static void printParams(KiraParams params) {
        System.out.println("========== " + params.name + " 参数 ==========");
        System.out.println("原始配置:");
        System.out.println("  threshold = " + params.threshold);
        System.out.println("  quantity  = " + params.quantity);
        System.out.println("  scale     = " + params.scale);
        System.out.println("  angle     = " + params.angle + " rad (" + Math.toDegrees(params.angle) + "°)");

        float[] highlights = calculateHighlightUniforms(params);
        float   scaleVal   = calculateScaleUniform(params);

        System.out.println("\nShader Uniform 值:");
        System.out.println("  threshold1 = " + highlights[0]);
        System.out.println("  threshold2 = " + highlights[1]);
        System.out.println("  scale      = " + scaleVal);
        System.out.println("  angle      = " + params.angle);

        System.out.println("\n采样偏移 (512x512, radius=20):");
        float[] offsets = calculateSampleOffsets(DETECT_WIDTH, DETECT_HEIGHT, SAMPLE_RADIUS);
        for (int i = 0; i < 10; i++) {
            // Ten entries, matching sampleCount in calculateSampleOffsets.
            System.out.printf("  d%d = (%.6f, %.6f)\n", i, offsets[i * 2], offsets[i * 2 + 1]);
        }
    }

    // ==================== 数据类 ====================

    /** 参数配置对象 */
    public static class KiraParams {
        public final String name;
        public final float  threshold;
        public final float  quantity;
        public final float  scale;
        /**
         * Angle in radians.
         */
        public final float  angle;

        public KiraParams(String name, float threshold, float quantity, float scale, float angle) {
            this.name      = name;
            this.threshold = threshold;
            this.quantity  = quantity;
            this.scale     = scale;
            this.angle     = angle;
        }
    }

}
