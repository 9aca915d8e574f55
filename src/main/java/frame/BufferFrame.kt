package frame

import jp.co.cyberagent.android.gpuimage.ImageFormatType

/**
 * One captured camera frame: its bytes in formatType, whether it is mirrored (front lens), its size and the
 * rotation (degrees) that turns it upright.
 */
class BufferFrame(
    val data: ByteArray,
    val formatType: ImageFormatType,
    val isMirror: Boolean,
    val width: Int,
    val height: Int,
    val rotation: Int
)
