package com.tc.gpuimage.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tc.gpuimage.GpuContext
import java.io.File

private const val ASSET_PREFIX = "file:///android_asset/"

/** True when this path names an existing file. */
fun String.fileExists(): Boolean = File(this).isFile

/** Linear interpolation from a to b (GLSL mix). */
fun mix(a: Float, b: Float, t: Float): Float = a + (b - a) * t

/** Decodes a file, or an asset when the path starts with file:///android_asset/. Null on failure. */
fun loadBitmap(path: String): Bitmap? {
    return try {
        if (path.startsWith(ASSET_PREFIX)) {
            GpuContext.instance.context.assets.open(path.substring(ASSET_PREFIX.length)).use {
                BitmapFactory.decodeStream(it)
            }
        } else if (path.fileExists()) {
            BitmapFactory.decodeFile(path)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}
