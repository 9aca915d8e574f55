package jp.co.cyberagent.android.gpuimage.filter;

/**
 * Hands filters the bytes of a camera's resource files that are held in memory
 * (CameraSourceHelper implements it).
 */
public interface LoadInterface {
    byte[] getByte(String uri);
}
