// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): the face detector. The
// stand-in loads no model and finds no face in any image.
package com.google.mediapipe.tasks.vision.facelandmarker

import android.content.Context
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode

class FaceLandmarker private constructor() : AutoCloseable {

    fun detect(image: MPImage): FaceLandmarkerResult = FaceLandmarkerResult(emptyList(), System.currentTimeMillis())

    override fun close() {}

    class FaceLandmarkerOptions private constructor() {
        class Builder {
            fun setBaseOptions(options: BaseOptions) = this
            fun setNumFaces(numFaces: Int) = this
            fun setRunningMode(mode: RunningMode) = this
            fun build() = FaceLandmarkerOptions()
        }

        companion object {
            @JvmStatic
            fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun createFromOptions(context: Context, options: FaceLandmarkerOptions) = FaceLandmarker()
    }
}
