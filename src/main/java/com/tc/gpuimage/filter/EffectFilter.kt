package com.tc.gpuimage.filter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max

/**
 * A face effect: pictures that follow the faces found by the face landmarker. Each new result
 * (setFaceResult) redraws the pictures into a transparent layer, which lies over the image.
 */
abstract class EffectFilter : OverlayFilter() {

    private var faceResult: FaceLandmarkerResult? = null

    /** Draws this effect's pictures for one face into the layer. */
    protected abstract fun drawFace(canvas: Canvas, face: Face)

    /** A null result (no face) clears the layer. */
    fun setFaceResult(result: FaceLandmarkerResult?, timestamp: Long) {
        faceResult = result
        val longSide = max(outputWidth, outputHeight)
        val scale = if (longSide > LAYER_SIZE) LAYER_SIZE.toFloat() / longSide else 1f
        val width = if (outputWidth > 0) (outputWidth * scale).toInt() else LAYER_SIZE * 3 / 4
        val height = if (outputHeight > 0) (outputHeight * scale).toInt() else LAYER_SIZE
        val layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(layer)
        result?.faceLandmarks()?.forEach { landmarks ->
            if (landmarks.size > CHIN) drawFace(canvas, Face(landmarks, width, height, timestamp))
        }
        setBitmapAlways(layer)
    }

    /** Takes over the faces another filter of the same effect shows (preview to capture). */
    fun copyFrom(other: EffectFilter) {
        setFaceResult(other.faceResult, System.currentTimeMillis())
    }

    /** A face in layer pixels. */
    class Face(private val landmarks: List<NormalizedLandmark>, private val width: Int, private val height: Int, val time: Long) {

        fun point(index: Int) = PointF(landmarks[index].x() * width, landmarks[index].y() * height)

        /** Cheek to cheek. */
        val size: Float
            get() = point(RIGHT_CHEEK).let { r -> point(LEFT_CHEEK).let { l -> hypot(r.x - l.x, r.y - l.y) } }

        /** How far the head leans, in degrees. */
        val roll: Float
            get() = point(RIGHT_CHEEK).let { r -> point(LEFT_CHEEK).let { l -> Math.toDegrees(atan2((r.y - l.y).toDouble(), (r.x - l.x).toDouble())).toFloat() } }

        val left: Float get() = landmarks.minOf { it.x() } * width
        val top: Float get() = landmarks.minOf { it.y() } * height
        val right: Float get() = landmarks.maxOf { it.x() } * width
        val bottom: Float get() = landmarks.maxOf { it.y() } * height

        /** The point at (along, up) face sizes from the landmark, in the face's own directions. */
        fun offset(index: Int, along: Float, up: Float): PointF {
            val p = point(index)
            val rad = Math.toRadians(roll.toDouble())
            val dx = along * size
            val dy = -up * size
            return PointF(
                p.x + (dx * Math.cos(rad) - dy * Math.sin(rad)).toFloat(),
                p.y + (dx * Math.sin(rad) + dy * Math.cos(rad)).toFloat()
            )
        }
    }

    companion object {
        private const val LAYER_SIZE = 720
        const val NOSE_TIP = 1
        const val FOREHEAD = 10
        const val CHIN = 152
        const val LEFT_CHEEK = 234
        const val RIGHT_CHEEK = 454
        const val LEFT_FOREHEAD = 103
        const val RIGHT_FOREHEAD = 332

        private val pictures = HashMap<String, Bitmap?>()

        /** The effect's pictures, decoded once per path. */
        fun picture(path: String?): Bitmap? {
            path ?: return null
            return synchronized(pictures) { pictures.getOrPut(path) { loadBitmap(path) } }
        }

        /** Draws the picture centred on the point, width pixels wide, turned by degrees. */
        fun drawSprite(canvas: Canvas, picture: Bitmap?, centre: PointF, width: Float, degrees: Float) {
            picture ?: return
            val scale = width / picture.width
            val matrix = Matrix()
            matrix.postTranslate(-picture.width / 2f, -picture.height / 2f)
            matrix.postScale(scale, scale)
            matrix.postRotate(degrees)
            matrix.postTranslate(centre.x, centre.y)
            canvas.drawBitmap(picture, matrix, null)
        }
    }
}
