// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): an image handed to a detector.
package com.google.mediapipe.framework.image

import java.nio.ByteBuffer

class MPImage internal constructor(val buffer: ByteBuffer, val width: Int, val height: Int, val format: Int) {
    companion object {
        const val IMAGE_FORMAT_RGBA = 2
    }
}

class ByteBufferImageBuilder(
    private val buffer: ByteBuffer,
    private val width: Int,
    private val height: Int,
    private val format: Int
) {
    fun build() = MPImage(buffer, width, height, format)
}
