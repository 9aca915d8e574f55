package com.vallarel.yuv420;

public class OpencvUtils {
    static {
        // This runs once, when the class is first initialised, and every native method below
        // depends on it; if the library is missing, initialisation fails before any method can
        // run.
        System.loadLibrary("OpencvUtils");
    }

    /**
     * YUV(NV12) 数据 ==> RGBA
     */
    public static native void NV12ToRGBA(byte[]srcData,byte[]dstData,int w,int h);

    /**
     * YUV(NV21) 数据 ==> RGBA
     */
    public static native void NV21ToRGBA(byte[] srcData,byte[]dstData, int w, int h);

    /**
     * YUV(I420) 数据 ==> RGBA
     */
    public static native void I420ToRGBA(byte[] srcData,byte[]dstData, int w, int h);

    public static native void YV12ToRGBA(byte[] srcData, byte[]dstData, int w, int h);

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
