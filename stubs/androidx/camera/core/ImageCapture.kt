// Stand-in for CameraX (androidx.camera, not served by any registry here): still capture. takePicture
// delivers a JPEG ImageProxy of a frame the stand-in camera produces: a test scene in the sensor
// orientation at the target aspect ratio, turned by the sensor rotation.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ImageCapture private constructor(val targetAspectRatio: Int, var flashMode: Int) : UseCase() {

    class Builder {
        private var aspectRatio = AspectRatio.RATIO_4_3
        private var flashMode = FLASH_MODE_OFF

        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }
        fun setFlashMode(flashMode: Int) = apply { this.flashMode = flashMode }
        /**
         * The capture mode is ignored in this stub; in CameraX it chooses between favouring image
         * quality and favouring latency.
         */
        fun setCaptureMode(captureMode: Int) = this
        fun build() = ImageCapture(aspectRatio, flashMode)
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val cam = camera
        if (cam == null) {
            executor.execute {
                callback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null))
            }
            return
        }
        // Every picture here is a drawn scene 1600 wide and 900 or 1200 high, depending on aspect
        // ratio, rather than a sensor frame at the resolution CameraX selects.
        val width = 1600
        val height = if (targetAspectRatio == AspectRatio.RATIO_16_9) 900 else 1200
        val jpeg = sceneJpeg(width, height)
        val image = JpegImageProxy(jpeg, width, height, cam.cameraInfo.sensorRotationDegrees)
        executor.execute { callback.onCaptureSuccess(image) }
    }

    private fun sceneJpeg(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), height.toFloat(), Color.rgb(40, 90, 160), Color.rgb(230, 190, 120), Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.shader = null
        paint.color = Color.rgb(200, 40, 40)
        canvas.drawCircle(width / 2f, height / 2f, height / 4f, paint)
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        bitmap.recycle()
        return out.toByteArray()
    }

    private class JpegImageProxy(
        private val data: ByteArray,
        override val width: Int,
        override val height: Int,
        rotation: Int
    ) : ImageProxy {
        override val format = ImageFormat.JPEG
        override val cropRect = Rect(0, 0, width, height)
        override val imageInfo = object : ImageInfo {
            override val rotationDegrees = rotation
            override val timestamp = System.nanoTime()
        }
        override val planes: Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override val rowStride = 0
            override val pixelStride = 0
            override val buffer: ByteBuffer get() = ByteBuffer.wrap(data)
        })

        /**
         * Closing does nothing in this stub; in CameraX it releases the underlying image buffer.
         */
        override fun close() {}
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val ERROR_UNKNOWN = 0
        const val ERROR_INVALID_CAMERA = 4
    }
}
