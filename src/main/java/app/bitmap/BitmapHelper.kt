/*
 * Loads a bitmap from a file path, center-crops it to a target aspect ratio and stretches it to an
 * exact size, and writes a bitmap back to disk in a compressed format. The three functions share
 * no state, and each call stands alone: a loaded bitmap can be passed to cropAndScale, and that
 * result can be passed to saveBitmap. Read and write failures are printed and reported as null or
 * false rather than thrown.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object BitmapHelper {

    /**
     * 根据文件路径读取并返回 Bitmap
     * @param filePath 文件路径
     * @return Bitmap 对象，读取失败返回 null
     */
    fun loadBitmap(filePath: String?): Bitmap? {
        // A null or empty path returns null before the file system is touched.
        if (filePath.isNullOrEmpty()) return null
        val file = File(filePath)
        // Missing paths and directories also give null.
        if (!file.exists() || !file.isFile) return null
        var bitmap: Bitmap? = null
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            // decodeStream returns null for data it cannot decode, and any exception is printed
            // and swallowed, so either failure leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(fis)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            fis?.close()
        }
        return bitmap
    }

    /**
     * 裁剪并拉伸/缩放到指定尺寸
     *
     * 规则：
     * - 如果图片比目标比例更宽，则只裁剪左右，撑满瓦片高度；
     * - 如果图片比目标比例更窄，则只裁剪上下，撑满瓦片宽度；
     * - 最终输出尺寸必须是 targetWidth x targetHeight
     * - 不允许留白
     */
    fun cropAndScale(src: Bitmap, targetWidth: Int, targetHeight: Int, index: Int): Bitmap {
        require(targetWidth > 0 && targetHeight > 0)

        // The crop is taken from an ARGB_8888 version of the source.
        val bmp = if (src.config != Bitmap.Config.ARGB_8888) {
            src.copy(Bitmap.Config.ARGB_8888, false)
        } else src

        val w = bmp.width
        val h = bmp.height
        // A zero-sized source gives a blank, fully transparent bitmap of the target size.
        if (w <= 0 || h <= 0) return Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

        val targetRatio = targetWidth.toFloat() / targetHeight
        val srcRatio = w.toFloat() / h

        // 计算裁剪尺寸
        val cropW: Int
        val cropH: Int
        val cropX: Int
        val cropY: Int

        if (srcRatio > targetRatio) {
            // 图片太横，只裁剪左右，高度撑满
            cropH = h
            // The crop keeps the full height and takes a centered slice of the width. For a
            // 400x200 source and a 100x100 target, targetRatio is 1 and srcRatio is 2, so cropW is
            // 200 and cropX is 100.
            cropW = (h * targetRatio).toInt().coerceAtLeast(1)
            cropX = ((w - cropW) / 2).coerceAtLeast(0)
            cropY = 0
        } else if (srcRatio < targetRatio) {
            // 图片太竖，只裁剪上下，宽度撑满
            cropW = w
            // The crop keeps the full width and takes a centered slice of the height. For a
            // 200x400 source and a 200x100 target, cropH is 100 and cropY is 150.
            cropH = (w / targetRatio).toInt().coerceAtLeast(1)
            cropX = 0
            cropY = ((h - cropH) / 2).coerceAtLeast(0)
        } else {
            cropW = w
            cropH = h
            cropX = 0
            cropY = 0
        }

        // 防越界
        val safeW = cropW.coerceAtMost(w - cropX).coerceAtLeast(1)
        val safeH = cropH.coerceAtMost(h - cropY).coerceAtLeast(1)

        val cropped = Bitmap.createBitmap(bmp, cropX, cropY, safeW, safeH)

        // 创建目标大小画布并绘制裁剪图
        val scaled = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scaled)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isFilterBitmap = true
        paint.isDither = true
        // The whole crop is stretched into the full target rect. Its aspect ratio already matches,
        // so the only distortion comes from integer truncation of the crop size.
        canvas.drawBitmap(cropped, Rect(0, 0, cropped.width, cropped.height), Rect(0, 0, targetWidth, targetHeight), paint)

        if (!cropped.isRecycled) cropped.recycle()

        // index is used only in this log line.
        Log.d("CropTest", "src=${w}x${h}, crop=${safeW}x${safeH}, out=${scaled.width}x${scaled.height}, index=$index")
        return scaled
    }

    /**
     * 保存 Bitmap 到指定路径
     * @param bitmap 要保存的图片
     * @param filePath 保存路径
     * @param format 图片格式，默认 JPEG
     * @param quality 图片质量（0-100），默认 100
     * @return 成功返回 true，失败返回 false
     */
    fun saveBitmap(
        bitmap: Bitmap,
        filePath: String,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): Boolean {
        var fos: FileOutputStream? = null
        return try {
            val file = File(filePath)
            // Missing parent directories are created first. The result of mkdirs is not checked,
            // so a failure shows up as an IOException when the stream opens.
            file.parentFile?.let { parent ->
                if (!parent.exists()) parent.mkdirs()
            }
            fos = FileOutputStream(file)
            // compress reports its own failure as false, and that value becomes the result.
            val ok = bitmap.compress(format, quality, fos)
            fos.flush()
            ok
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
