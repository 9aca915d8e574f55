/*
 * Turns raw image frames into Android bitmaps. Each per-format converter returns a new ARGB_8888
 * bitmap, or null if anything throws. YV12, I420 and NV12 go through a native RGBA conversion into
 * a w*h*4 byte buffer. NV21 goes through an in-memory JPEG encode and decode instead.
 * convertToBitmap picks a converter through the imageFormatTypes table, then applies rotation,
 * mirroring and a second rotation in one matrix pass.
 */
package com.tc.rm.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import com.vallarel.yuv420.OpencvUtils
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import jp.co.cyberagent.android.gpuimage.ImageFormatType
import frame.BufferFrame

object ImageConverter {
    fun nv12ToBitmap(data: ByteArray?, w: Int, h: Int, mirror: Boolean): Bitmap? {
        return try {
            // Four bytes per pixel, so 640x480 needs 1,228,800 bytes. The native call fills it in
            // RGBA byte order, which is how ARGB_8888 keeps pixels in memory, so
            // copyPixelsFromBuffer can take the buffer as is.
            val out = ByteArray(w * h * 4)
            OpencvUtils.NV12ToRGBA(data, out, w, h)
            val bimg: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bimg.copyPixelsFromBuffer(ByteBuffer.wrap(out))
            if (mirror) {
                val mirroredBitmap = Bitmap.createBitmap(
                    bimg.width, bimg.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(mirroredBitmap)
                val matrix = Matrix()
                // Scaling x by -1 maps column x to -x, off the canvas. The translate then moves it
                // to width - x, so for width 640 column 0 lands at 640 and column 639 at 1,
                // flipping the image within bounds.
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(bimg.width.toFloat(), 0f)
                canvas.drawBitmap(bimg, matrix, null)
                mirroredBitmap
            } else {
                bimg
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun nv21ToBitmap(data: ByteArray?, w: Int, h: Int, mirror: Boolean): Bitmap? {
        return try {
            val yuvImage = YuvImage(data, ImageFormat.NV21, w, h, null)
            val out = ByteArrayOutputStream()
            // Quality 100 keeps JPEG loss low, but the round trip is still lossy and costs a full
            // encode plus a decode for each frame.
            yuvImage.compressToJpeg(Rect(0, 0, w, h), 100, out)
            val imageBytes = out.toByteArray()
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            if (mirror) {
                val mirroredBitmap = Bitmap.createBitmap(
                    bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(mirroredBitmap)
                val matrix = Matrix()
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(bitmap.width.toFloat(), 0f)
                canvas.drawBitmap(bitmap, matrix, null)
                mirroredBitmap
            } else {
                bitmap
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun yv12ToBitmap(data: ByteArray?, w: Int, h: Int, mirror: Boolean): Bitmap? {
        return try {
            val out = ByteArray(w * h * 4)
            OpencvUtils.YV12ToRGBA(data, out, w, h)
            val bimg: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            bimg.copyPixelsFromBuffer(ByteBuffer.wrap(out))
            if (mirror) {
                val mirroredBitmap = Bitmap.createBitmap(
                    bimg.width, bimg.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(mirroredBitmap)
                val matrix = Matrix()
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(bimg.width.toFloat(), 0f)
                canvas.drawBitmap(bimg, matrix, null)
                mirroredBitmap
            } else {
                bimg
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Unlike the other converters it takes no mirror flag; any flip has to be applied to the
     * result, as convertToBitmap does with its matrix.
     */
    fun i420ToBitmap(data: ByteArray?, w: Int, h: Int): Bitmap? {
        return try {
            val out = ByteArray(w * h * 4)
            OpencvUtils.I420ToRGBA(data, out, w, h)
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(ByteBuffer.wrap(out)) }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns null when the format has no table entry or the chosen converter fails. Each
     * converter is called with mirroring off, so every flip happens in the single matrix pass
     * below.
     */
    fun convertToBitmap(
        bf: BufferFrame,
        rotation: Int,
        handleRotation: Int,
        mirrorX: Boolean,
        mirrorY: Boolean
    ): Bitmap? {
        var bitmap: Bitmap? = null

        // Types not set in imageFormatTypes keep the IntArray default of 0 and fall into the empty
        // else branch, leaving bitmap null.
        when (imageFormatTypes[bf.formatType.ordinal]) {
            1 -> {
                bitmap = yv12ToBitmap(bf.data, bf.width, bf.height, false)
            }

            2 -> {
                bitmap = i420ToBitmap(bf.data, bf.width, bf.height)
            }

            3 -> {
                bitmap = nv12ToBitmap(bf.data, bf.width, bf.height, false)
            }

            4 -> {
                bitmap = nv21ToBitmap(bf.data, bf.width, bf.height, false)
            }

            5 -> {
                // The whole data array is treated as one encoded image; BitmapFactory gives null
                // if it cannot decode it.
                bitmap = BitmapFactory.decodeByteArray(bf.data, 0, bf.data.size)
            }


            else -> {}
        }

        // A second bitmap is created only when some transform is asked for; otherwise the
        // converted bitmap is returned untouched.
        if (handleRotation != 0 || rotation != 0 || mirrorX || mirrorY) {
            bitmap?.run {
                val m = Matrix()
                val w = width
                val h = height
                // post calls append to the matrix, so the order is rotation, then mirror, then
                // handleRotation. With rotation 90 and mirrorX, the image is turned first and then
                // flipped along the turned axes.
                if (rotation != 0) {
                    m.postRotate(rotation.toFloat())
                }
                if (mirrorX || mirrorY) {
                    val sx = if (mirrorX) {
                        -1f
                    } else {
                        1f
                    }
                    val sy = if (mirrorY) {
                        -1f
                    } else {
                        1f
                    }
                    m.postScale(sx, sy)
                }
                if (handleRotation != 0) {
                    m.postRotate(handleRotation.toFloat())
                }
                // createBitmap sizes the result to the transformed bounds and shifts it to start
                // at 0,0, so a 90 degree turn of 640x480 gives 480x640. Passing true asks for
                // filtered sampling.
                bitmap = Bitmap.createBitmap(this, 0, 0, w, h, m, true)
            }
        }
        return bitmap
    }

    // Maps each ImageFormatType ordinal to the conversion branch used in convertToBitmap.
    val imageFormatTypes = IntArray(ImageFormatType.values().size).apply {
        this[ImageFormatType.YV12.ordinal] = 1
        this[ImageFormatType.YU12.ordinal] = 2
        this[ImageFormatType.NV12.ordinal] = 3
        this[ImageFormatType.NV21.ordinal] = 4
        this[ImageFormatType.JPEG.ordinal] = 5
    }
}
