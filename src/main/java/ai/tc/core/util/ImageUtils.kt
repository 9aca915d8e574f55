/*
 * Writes bitmaps as PNG files, either to the app cache or to shared storage, and registers gallery
 * copies with the MediaStore. Gallery saves take one of two routes depending on the API level.
 * Below Q, a FileOutputStream writes to a folder under the external storage root. On Q and above,
 * a pending MediaStore row is inserted under Pictures, the bytes are streamed through the content
 * resolver, and the pending flag is then cleared. Both routes write through writePng and start
 * from buildContentValues; only saveImage reports a result, through its callback.
 */
package ai.tc.core.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

object ImageUtils {

    /**
     * Both gallery routes share these columns. DATE_ADDED is in seconds while DATE_TAKEN stays in
     * milliseconds, e.g. 1700000000123 ms gives a DATE_ADDED of 1700000000.
     */
    private fun buildContentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis()/1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        return values
    }

    fun saveBitmapToCache(bitmap: Bitmap, context: Context): String {
        // The name is the current time in milliseconds, e.g. 1700000000123.png, so calls made
        // within the same millisecond share one name.
        val filename = System.currentTimeMillis().toString()
        val file = "${context.cacheDir.absolutePath}/$filename.png"
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(File(file))
            // A false compress also returns "", but it still passes through finally, so the stream
            // is closed in that case too.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return ""
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // An empty string tells the caller the file could not be opened or written; otherwise
            // the absolute path inside cacheDir is returned.
            return ""
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return file
    }

    /**
     * A null or empty path is ignored. Otherwise an image row whose DATA column holds the path is
     * inserted, and a scan request for the same file is broadcast.
     */
    fun scanMediaFile(context: Context, path: String?) {
        if (path == null || path.isEmpty()) {
            return
        }
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, path)
        context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        )
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path)))
        context.sendBroadcast(intent)
    }

    /**
     * The result reaches the caller only through callback. A null bitmap, a denied permission or a
     * failed write gives an empty string; otherwise the stored path is passed.
     */
    fun saveImage(
        context: Context,
        bitmap: Bitmap?,
        folderName: String = context.packageName,
        callback: ((String) -> Unit)? = null
    ) {
        if (bitmap == null) {
            callback?.invoke("")
            return
        }

        // The permission is requested before either branch runs, and a false success ends with an
        // empty result.
        context.obtainPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { success, _ ->
            if (!success) {
                callback?.invoke("")
                return@obtainPermission
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // < Android Q
                try {
                    // The folder is resolved against the external storage root, e.g. folderName
                    // "demo" gives <root>/demo/<millis>.png. The result of mkdirs is not checked,
                    // so a missing folder shows up as an exception from FileOutputStream, which is
                    // caught below.
                    val dstDirectory =
                        File("${Environment.getExternalStorageDirectory()}/${folderName}")
                    if (!dstDirectory.exists()) {
                        dstDirectory.mkdirs()
                    }
                    val filename = "${System.currentTimeMillis()}.png"
                    val storePath = File(dstDirectory, filename)
                    writePng(bitmap, FileOutputStream(storePath))
                    callback?.invoke(storePath.path)
                } catch (e: Exception) {
                    callback?.invoke("")
                }
            } else {
                //>= Android Q（Android10）
                val values = buildContentValues()
                values.put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + folderName
                )
                values.put(MediaStore.Images.Media.IS_PENDING, true)

                val url = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                if (url != null) {
                    try {
                        val fos = context.contentResolver.openOutputStream(url)
                        writePng(bitmap, fos)
                    } catch (e: Exception) {
                        // The pending row is deleted when the write fails, so no empty entry is
                        // left in the media store.
                        context.contentResolver.delete(url, null, null)
                        callback?.invoke("")
                        return@obtainPermission
                    }
                    // The same ContentValues are reused, so the update rewrites the other columns
                    // together with IS_PENDING false.
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    context.contentResolver.update(url, values, null, null)
                    // The callback receives whatever FileUtils.getPath derives from the content
                    // URI.
                    callback?.invoke(FileUtils.getPath(context, url))
                }
            }
        }
    }

    /**
     * Uses the same two storage routes as saveImage, but asks for no permission and reports
     * nothing; failures simply return.
     */
    fun saveImageToGallery(
        context: Context,
        bitmap: Bitmap?,
        folderName: String = context.packageName
    ) {
        if (bitmap == null) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // >= Android Q（Android10）
            val values = buildContentValues()
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/" + folderName
            )
            values.put(MediaStore.Images.Media.IS_PENDING, true)
            val url = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            if (url != null) {
                try {
                    writePng(bitmap, context.contentResolver.openOutputStream(url))
                } catch (e: Exception) {
                    context.contentResolver.delete(url, null, null)
                    return
                }
                values.put(MediaStore.Images.Media.IS_PENDING, false)
                context.contentResolver.update(url, values, null, null)
            }
        } else {
            // < Android Q
            val dstDirectory = File("${Environment.getExternalStorageDirectory()}/${folderName}")
            if (!dstDirectory.exists()) {
                dstDirectory.mkdirs()
            }
            val filename = "${System.currentTimeMillis()}.png"
            val storePath = File(dstDirectory, filename)
            try {
                writePng(bitmap, FileOutputStream(storePath))
            } catch (e: Exception) {
                return
            }

            // Below Q the file is already on disk, so this row only records its absolute path in
            // DATA so that the media store lists it.
            val values = buildContentValues()
            values.put(MediaStore.Images.Media.DATA, storePath.absolutePath)
            // 通知媒体库更新
            context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
    }

    fun saveImageFromPath(
        context: Context,
        path: String?,
        folderName: String = context.packageName
    ) {
        // decodeFile yields null for a file it cannot decode, and saveImageToGallery then does
        // nothing.
        saveImageToGallery(context, BitmapFactory.decodeFile(path), folderName)
    }

    /**
     * A null stream writes nothing; the stream is always closed, and a failed compress or close
     * is thrown to the caller.
     */
    private fun writePng(bitmap: Bitmap, outputStream: OutputStream?) {
        outputStream?.use {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                throw IOException("PNG compression failed")
            }
        }
    }
}
