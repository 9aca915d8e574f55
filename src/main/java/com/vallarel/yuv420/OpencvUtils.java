package com.vallarel.yuv420;

/**
 * YUV 4:2:0 frames to RGBA bytes (R, G, B, A per pixel), as OpenCV's cvtColor converts them:
 * ITU-R BT.601 with video range luma (16..235). The conversions run in Java; the rotations are
 * declared for the native library, which the app does not ship, and have no callers.
 */
public class OpencvUtils {

    // OpenCV's fixed-point BT.601 coefficients (20 fractional bits).
    private static final int SHIFT = 20;
    private static final int CY = 1220542;
    private static final int CVR = 1673527;
    private static final int CVG = -852492;
    private static final int CUG = -409993;
    private static final int CUB = 2116026;

    /**
     * YUV(NV12) 数据 ==> RGBA
     */
    public static void NV12ToRGBA(byte[] srcData, byte[] dstData, int w, int h) {
        // Y plane, then interleaved U, V.
        toRGBA(srcData, dstData, w, h, w * h, w * h + 1, 2, w);
    }

    /**
     * YUV(NV21) 数据 ==> RGBA
     */
    public static void NV21ToRGBA(byte[] srcData, byte[] dstData, int w, int h) {
        // Y plane, then interleaved V, U.
        toRGBA(srcData, dstData, w, h, w * h + 1, w * h, 2, w);
    }

    /**
     * YUV(I420) 数据 ==> RGBA
     */
    public static void I420ToRGBA(byte[] srcData, byte[] dstData, int w, int h) {
        // Y plane, U plane, V plane.
        toRGBA(srcData, dstData, w, h, w * h, w * h + (w / 2) * (h / 2), 1, w / 2);
    }

    public static void YV12ToRGBA(byte[] srcData, byte[] dstData, int w, int h) {
        // Y plane, V plane, U plane.
        toRGBA(srcData, dstData, w, h, w * h + (w / 2) * (h / 2), w * h, 1, w / 2);
    }

    /**
     * uStart/vStart: index of the first U/V sample; step: distance between samples of one
     * chroma row; rowStride: bytes per chroma row.
     */
    private static void toRGBA(byte[] src, byte[] dst, int w, int h, int uStart, int vStart,
                               int step, int rowStride) {
        for (int y = 0; y < h; y++) {
            int chromaRow = (y >> 1) * rowStride;
            for (int x = 0; x < w; x++) {
                int chroma = chromaRow + (x >> 1) * step;
                int yy = Math.max((src[y * w + x] & 0xff) - 16, 0) * CY;
                int u = (src[uStart + chroma] & 0xff) - 128;
                int v = (src[vStart + chroma] & 0xff) - 128;
                int round = 1 << (SHIFT - 1);
                int o = (y * w + x) * 4;
                dst[o] = clamp((yy + CVR * v + round) >> SHIFT);
                dst[o + 1] = clamp((yy + CVG * v + CUG * u + round) >> SHIFT);
                dst[o + 2] = clamp((yy + CUB * u + round) >> SHIFT);
                dst[o + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) (value < 0 ? 0 : Math.min(value, 255));
    }

    /**
     * RGB888(RGBA888) 数据旋转
     */
    public static native void rotateRGB(byte[] data, int w, int h, float rotate);

    /**
     * RGB888(RGBA888) 数据旋转
     */
    public static native void rotateRGBA(byte[] data, int w, int h, float rotate);

    /**
     * YUV420P 数据旋转
     */
    public static native void rotateYUV420P(byte[] data, int w, int h, float rotate);

}
