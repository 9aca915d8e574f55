package jp.co.cyberagent.android.gpuimage;

/** Pixel layout of a camera frame (BufferFrame). */
public enum ImageFormatType {
    NV21, NV12, YV12, YU12, JPEG
}
