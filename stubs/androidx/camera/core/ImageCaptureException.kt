// Stand-in for CameraX (androidx.camera, not served by any registry here): a failed still capture.
package androidx.camera.core

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
