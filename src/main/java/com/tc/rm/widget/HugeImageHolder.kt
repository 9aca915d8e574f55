/*
 * Keeps one large bitmap on disk so it can be read back piece by piece. loadBitmap first calls
 * release, writes the bitmap as a JPEG into the cache directory, and opens a BitmapRegionDecoder
 * on that file. The decoder and the file stay held until release runs, so only one file is kept at
 * a time.
 */
package com.tc.rm.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import java.io.File
import java.io.FileOutputStream

class HugeImageHolder(private val context: Context) {

    private var tempFile: File? = null
    private var regionDecoder: BitmapRegionDecoder? = null

    fun release() {
        regionDecoder?.recycle()
        regionDecoder = null
        tempFile?.delete()
        tempFile = null
    }

    fun loadBitmap(bitmap: Bitmap) {
        release()
        val file = saveBitmapToTempFile(context, bitmap)
        tempFile = file
        regionDecoder = BitmapRegionDecoder.newInstance(file.absolutePath, false)
    }

    fun saveBitmapToTempFile(context: Context, bitmap: Bitmap): File {
        val file = File(context.cacheDir, "huge_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        }
        return file
    }

    fun getRegionDecoder(): BitmapRegionDecoder? = regionDecoder

    /**
     * Returns an empty string rather than null when nothing is loaded or after release.
     */
    fun getTempFilePath(): String = tempFile?.absolutePath ?: ""
}
