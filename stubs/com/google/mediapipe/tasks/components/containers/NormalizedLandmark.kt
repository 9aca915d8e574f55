// Stand-in for MediaPipe Tasks (com.google.mediapipe:tasks-vision, not served by any registry here): a face landmark in 0..1 image coordinates.
package com.google.mediapipe.tasks.components.containers

class NormalizedLandmark(private val x: Float, private val y: Float, private val z: Float) {
    fun x() = x
    fun y() = y
    fun z() = z
}
