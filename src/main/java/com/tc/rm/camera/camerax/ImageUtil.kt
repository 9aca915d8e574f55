/*
 * Turns a CameraX frame into JPEG bytes limited to a crop rectangle, with one path for YUV_420_888
 * frames and one for frames already in JPEG. Each path returns null when the frame's format does
 * not match it or when encoding fails. The YUV path first repacks the planes into an NV21 array,
 * which YuvImage can compress.
 */
package com.tc.rm.camera.camerax

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream

/**
 * JPEG bytes of a camera frame, cropped to cropRect.
 */
object ImageUtil {

    /**
     * cropRect is in frame pixel coordinates and goes straight to YuvImage, which encodes only
     * that region.
     */
    fun yuvImageToJpegByteArray(image: ImageProxy, cropRect: Rect, quality: Int): ByteArray? {
        if (image.format != ImageFormat.YUV_420_888) return null
        val nv21 = yuv420888ToNv21(image)
        val out = ByteArrayOutputStream()
        val yuv = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        if (!yuv.compressToJpeg(cropRect, quality, out)) return null
        return out.toByteArray()
    }

    fun jpegImageToJpegByteArray(image: ImageProxy, cropRect: Rect, quality: Int): ByteArray? {
        if (image.format != ImageFormat.JPEG) return null
        val buffer = image.planes[0].buffer
        buffer.rewind()
        val data = ByteArray(buffer.remaining())
        buffer.get(data)
        // When the crop covers the whole frame, the original JPEG bytes are returned without
        // decoding, so quality is not applied.
        if (cropRect == Rect(0, 0, image.width, image.height)) return data
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
        // createBitmap can hand back the source bitmap when the region is the full image, which is
        // why the identity check comes before recycling.
        val cropped = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
        val out = ByteArrayOutputStream()
        cropped.compress(Bitmap.CompressFormat.JPEG, quality, out)
        if (cropped != bitmap) cropped.recycle()
        bitmap.recycle()
        return out.toByteArray()
    }

    /** Interleaves the three planes into NV21 (Y, then V and U by turns), honouring the strides. */
    private fun yuv420888ToNv21(image: ImageProxy): ByteArray {
        val width = image.width
        val height = image.height
        // NV21 holds width*height luma bytes plus one V and one U byte per 2x2 block: a 640x480
        // frame gives 307200 + 153600 = 460800 bytes.
        val out = ByteArray(width * height * 3 / 2)
        val y = image.planes[0]
        var pos = 0
        for (row in 0 until height) {
            for (col in 0 until width) {
                // Indexing by rowStride and pixelStride skips any padding at row ends, so each row
                // adds exactly width bytes.
                out[pos++] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
            }
        }
        val u = image.planes[1]
        val v = image.planes[2]
        // Chroma is subsampled by two both ways, so the loop walks height/2 rows of width/2
        // samples, writing V before U as NV21 orders them.
        for (row in 0 until height / 2) {
            for (col in 0 until width / 2) {
                out[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                out[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
            }
        }
        return out
    }
}
