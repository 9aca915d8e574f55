/*
 * Turns a preset of four controls into shader uniform values: buildUniforms derives two thresholds
 * and a scale, passes angle through, and adds ten radial sample offsets in UV units plus the
 * screen size. The offsets always come from the fixed 512x512 texture size and radius 20, not from
 * the screen size. main and printPreset print each preset's raw and derived values for checking.
 */
package com.tc.gpuimage.util;

public class ShaderUtils {
    /**
     * Texture size used only to turn the sampling radius into UV offsets; the screen size given to
     * buildUniforms does not affect it.
     */
    public static final int TEXTURE_WIDTH = 512;
    public static final int TEXTURE_HEIGHT = 512;
    public static final float THRESHOLD_LOW = 0.1F;
    public static final float THRESHOLD_HIGH = 0.5F;
    public static final float SCALE_HIGH = 0.5F;
    public static final float ANGLE_HIGH = 0.5F;
    /**
     * Sampling radius in texels; sampleOffsets divides it by the texture size, so 20 / 512 gives
     * 0.0390625 in UV units.
     */
    public static final float RADIUS = 20F;
    public static final int MAX_SAMPLES = 15;
    public static final int MIN_SAMPLES = 5;


    /**
     * Kira 滤镜预设参数
     */
    public static final Preset KIRA_PRESET_1 = new Preset(
            "kira1",
            0.56F,   // threshold
            0.3F,    // quantity
            0.26F,   // scale
            0.78F    // angle
    );

    public static final Preset KIRA_PRESET_2 = new Preset(
            "kira2",
            0.30F,   // threshold
            0.20F,   // quantity
            0.30F,   // scale
            0.61F    // angle
    );

    /**
     * 计算阈值参数
     *
     * @param preset 预设参数
     * @return [threshold1, threshold2]
     */
    public static float[] computeThresholds(Preset preset) {
        // threshold1 = 1 - lerp(THRESHOLD_LOW, THRESHOLD_HIGH, threshold)
        // threshold2 = 1 - (1 - lerp(0, 0.5, quantity))^2
        float threshold1 = 1.0F - lerp(THRESHOLD_LOW, THRESHOLD_HIGH, preset.threshold);
        // For KIRA_PRESET_1, threshold1 = 1 - (0.1 + 0.4 * 0.56) = 0.676 and threshold2 = 1 -
        // 0.85^2 = 0.2775; with quantity in 0..1, threshold2 rises from 0 up to 0.75.
        float threshold2 = 1.0F - (float) Math.pow(1.0 - lerp(0.0F, 0.5F, preset.quantity), 2.0);
        return new float[]{threshold1, threshold2};
    }

    public static float computeWeight(float count, float radius, float quality) {
        // Every operand is a float, so count * 2 / 10 does not truncate; count 10, radius 20,
        // quality 0.3 gives 2 * 20 * 1.0 = 40.
        return count * 2 / 10 * radius * (quality * (10F / 3F));
    }

    /**
     * 构建 Shader 所需的全部参数
     */
    public static ShaderUniforms buildUniforms(Preset preset, int screenWidth, int screenHeight) {
        // Each call returns a new holder with new arrays, so callers can keep or change the result
        // without affecting another call.
        ShaderUniforms u = new ShaderUniforms();

        // 阈值
        float[] thresholds = computeThresholds(preset);
        u.threshold1 = thresholds[0];
        u.threshold2 = thresholds[1];

        // 其他参数
        u.offsets = sampleOffsets(TEXTURE_WIDTH, TEXTURE_HEIGHT, RADIUS);
        u.scale = computeScale(preset);
        u.angle = preset.angle;

        // 屏幕分辨率
        u.resolution = new float[]{screenWidth, screenHeight};

        return u;
    }

    /**
     * 十点定向采样偏移
     *
     * @param width  纹理宽度
     * @param height 纹理高度
     * @param radius 采样半径
     * @return vec2 * 10 = 20 个浮点数
     */
    public static float[] sampleOffsets(int width, int height, float radius) {
        // Fixed at ten; MAX_SAMPLES and MIN_SAMPLES do not change it.
        final int SAMPLES = 10;
        float[] offsets = new float[SAMPLES * 2];

        final float uvWidth = 1F / width;
        final float uvHeight = 1F / height;

        for (int i = 0; i < SAMPLES; i++) {
            // Angles step by 2π/10, 36 degrees, from 0, so the ten points lie evenly on a circle.
            double angle = i * 2 * Math.PI / SAMPLES;

            float directionSin = (float) Math.sin(angle);
            float directionCos = (float) Math.cos(angle);

            // sin goes to x and cos to y, so sample 0 points along +y: with 512 and radius 20 it
            // is (0, 0.0390625).
            offsets[i * 2] = directionSin * radius * uvWidth;
            offsets[i * 2 + 1] = directionCos * radius * uvHeight;
        }

        return offsets;
    }

    /**
     * 计算缩放参数
     * d = 0 + (0.5f - 0) * scale
     */
    public static float computeScale(Preset preset) {
        // The zeros cancel, leaving 0.5 * scale; KIRA_PRESET_1 gives 0.13.
        return 0F + (SCALE_HIGH - 0F) * preset.scale;
    }

    /**
     * 线性插值
     */
    public static float lerp(float min, float max, float t) {
        // t is not clamped, so values outside 0..1 extrapolate past min or max.
        return min + (max - min) * t;
    }

    public static void main(String[] args) {
        printPreset(KIRA_PRESET_1);
        System.out.println();
        printPreset(KIRA_PRESET_2);
    }

    public static void printPreset(Preset preset) {
        System.out.println("========== " + preset.name + " 参数 ==========");
        System.out.println("原始配置:");
        System.out.println("  threshold = " + preset.threshold);
        System.out.println("  quantity  = " + preset.quantity);
        System.out.println("  scale     = " + preset.scale);
        // Math.toDegrees only changes the printout; the preset keeps radians.
        System.out.println("  angle     = " + preset.angle + " rad (" + Math.toDegrees(preset.angle) + "°)");

        float[] uThresh = computeThresholds(preset);
        float uScale = computeScale(preset);

        System.out.println("\nShader Uniform 值:");
        System.out.println("  threshold1 = " + uThresh[0]);
        System.out.println("  threshold2 = " + uThresh[1]);
        System.out.println("  scale      = " + uScale);
        System.out.println("  angle      = " + preset.angle);

        System.out.println("\n采样偏移 (512x512, radius=20):");
        // Literal values equal to TEXTURE_WIDTH, TEXTURE_HEIGHT and RADIUS; changing those
        // constants does not change this printout.
        float[] offsets = sampleOffsets(512, 512, 20.0f);
        // Ten matches SAMPLES in sampleOffsets; with fewer offsets the loop would index past the
        // array.
        for (int i = 0; i < 10; i++) {
            System.out.printf("  d%d = (%.6f, %.6f)\n", i, offsets[i * 2], offsets[i * 2 + 1]);
        }
    }

    // ============ 数据类 ============

    /**
     * Kira 滤镜参数预设
     */
    public static class Preset {
        /**
         * All five values are fixed at construction, and nothing checks their range.
         */
        public final String name;
        public final float threshold;
        public final float quantity;
        public final float scale;       // 缩放
        public final float angle;       // 角度（弧度）

        public Preset(String name, float threshold, float quantity, float scale, float angle) {
            this.name = name;
            this.threshold = threshold;
            this.quantity = quantity;
            this.scale = scale;
            this.angle = angle;
        }
    }

    /**
     * Shader Uniform 参数
     */
    public static class ShaderUniforms {
        /**
         * Mutable fields filled in by buildUniforms.
         */
        public float threshold1;      // 阈值1
        public float threshold2;      // 阈值2
        public float[] offsets;       // 10 个 vec2 偏移，20个浮点数
        public float scale;           // 缩放参数 d
        public float angle;           // 角度 a
        public float[] resolution;    // 分辨率
    }
}
