// Stand-in for CameraX (androidx.camera, not served by any registry here): a camera frame with its planes.
package androidx.camera.core

import android.graphics.Rect
import java.nio.ByteBuffer

interface ImageProxy : AutoCloseable {
    val format: Int
    val width: Int
    val height: Int
    val cropRect: Rect
    val imageInfo: ImageInfo
    val planes: Array<PlaneProxy>
    override fun close()

    interface PlaneProxy {
        val rowStride: Int
        val pixelStride: Int
        val buffer: ByteBuffer
    }
}

interface ImageInfo {
    val rotationDegrees: Int
    val timestamp: Long
}
