/*
 * Turns a CameraX frame into a JPEG-backed BufferFrame. YUV_420_888 and JPEG frames are compressed
 * through ImageUtil with the crop rect and quality 100. Any other format gives null, and so does a
 * failed conversion. Width, height and rotation are read from the uncropped proxy.
 */
package com.tc.rm.camera.camerax

import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import jp.co.cyberagent.android.gpuimage.ImageFormatType
import frame.BufferFrame

object CameraXImageExt {

    fun getBufferFrame(imageProxy: ImageProxy, crop: Rect, isFacingFront: Boolean): BufferFrame? {
        return when (imageProxy.format) {
            ImageFormat.YUV_420_888 -> {//预览为 YUV  模式
                val jpegByteArray: ByteArray = ImageUtil.yuvImageToJpegByteArray(imageProxy, crop, 100) ?: return null
                // Width and height describe the full proxy, not the crop rect.
                return BufferFrame(jpegByteArray, ImageFormatType.JPEG, isFacingFront, imageProxy.width, imageProxy.height, imageProxy.imageInfo.rotationDegrees)
            }
            ImageFormat.JPEG -> {//预览为 JPEG 模式
                val jpegByteArray: ByteArray = ImageUtil.jpegImageToJpegByteArray(imageProxy, crop, 100) ?: return null
                return BufferFrame(jpegByteArray, ImageFormatType.JPEG, isFacingFront, imageProxy.width, imageProxy.height, imageProxy.imageInfo.rotationDegrees)
            }
            else -> {
                null
            }
        }
    }

}
