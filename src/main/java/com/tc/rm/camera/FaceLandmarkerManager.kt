/*
 * Holds one process-wide MediaPipe face landmarker built from the bundled model asset. init must
 * run before detectImage, which returns null until a landmarker exists. Both are synchronized on
 * the object, so a detection never runs while the landmarker is being created.
 */
package com.tc.rm.camera

import android.content.Context
import com.google.mediapipe.framework.image.ByteBufferImageBuilder
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import java.nio.ByteBuffer

/**
 * One face detector for the preview analysis and for photos; detectImage takes RGBA pixels.
 */
object FaceLandmarkerManager {
    private var landmarker: FaceLandmarker? = null

    @Synchronized
    fun init(context: Context) {
        // A repeat call does nothing; after a failed creation the field stays null, so a later
        // call tries again.
        if (landmarker != null) return
        // Creation errors are printed and swallowed, not thrown, so callers see only a null
        // landmarker.
        landmarker = runCatching {
            FaceLandmarker.createFromOptions(
                context.applicationContext,
                FaceLandmarker.FaceLandmarkerOptions.builder()
                    .setBaseOptions(BaseOptions.builder().setModelAssetPath("face_landmarker.task").build())
                    .setRunningMode(RunningMode.IMAGE)
                    .setNumFaces(1)
                    .build()
            )
        }.onFailure { it.printStackTrace() }.getOrNull()
    }

    fun isFaceDetectorInitialized(): Boolean = landmarker != null

    @Synchronized
    fun detectImage(buffer: ByteBuffer, width: Int, height: Int): FaceLandmarkerResult? {
        val detector = landmarker ?: return null
        // The buffer must hold width*height*4 bytes of RGBA pixels, read as they are.
        return detector.detect(ByteBufferImageBuilder(buffer, width, height, MPImage.IMAGE_FORMAT_RGBA).build())
    }
}
