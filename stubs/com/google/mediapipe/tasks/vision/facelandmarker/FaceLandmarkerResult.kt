// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): the landmarks of each face found.
package com.google.mediapipe.tasks.vision.facelandmarker

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark

class FaceLandmarkerResult(
    private val landmarks: List<List<NormalizedLandmark>>,
    private val timestampMs: Long
) {
    fun faceLandmarks(): List<List<NormalizedLandmark>> = landmarks
    fun timestampMs() = timestampMs
}
