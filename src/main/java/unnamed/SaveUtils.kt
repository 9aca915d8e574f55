/*
 * Publishes a local image or video file to the device's shared media storage. saveImage and
 * saveVideo first build a destination name prefixed with the current millisecond time. On Android
 * Q and later they try a MediaStore insert under DCIM/<package name>, stream the bytes into the
 * new row and clear IS_PENDING. If that is skipped or returns false, they copy to the public
 * Pictures or Movies path and broadcast a media scan for it. Both return false only when the
 * source file does not exist.
 */
package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.files.copyFile
import java.io.File
import java.io.OutputStream
import java.nio.file.Files

public object SaveUtils {
    private fun copyFileToUri(context: Context, resolver: ContentResolver, srcFile: File, uri: Uri?) {
        // Bytes are written only when both the running OS and the app's targetSdkVersion are at
        // least Q; otherwise the method returns without writing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
            // The !! throws if the URI or the opened stream is null, and the callers' catch blocks
            // turn that into a false result.
            val os: OutputStream = resolver.openOutputStream(uri!!)!!
            os.use { Files.copy(srcFile.toPath(), it) }
        }
    }

    private fun getPublicDirectory(isVideo: Boolean): File {
        if (isVideo) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    }

    private fun insertImage(context: Context, src: File, dest: File): Boolean {
        try {
            val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val values = ContentValues()
            val now = System.currentTimeMillis()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, dest.name)
            // The MIME type comes from the lowercased source extension, so "PNG" is looked up as
            // "png"; an unknown extension falls back to image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(src.extension.lowercase()) ?: "image/jpeg")
            // Only dest.name is used here; the entry is placed under DCIM/<package name>, not
            // under dest's Pictures path.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.packageName)
            // The row is inserted as pending and is switched back to 0 by the update after the
            // copy.
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            values.put(MediaStore.Images.Media.DATE_TAKEN, now)
            values.put(MediaStore.Images.Media.DATE_MODIFIED, now)
            values.put(MediaStore.Images.Media.DATE_ADDED, now)
            values.put(MediaStore.Images.Media.TITLE, dest.name)
            values.put(MediaStore.Images.Media.SIZE, src.length())

            val newUri: Uri? = context.contentResolver.insert(external, values)
            // A null URI means the insert produced no row, and saveImage then falls back to the
            // file copy.
            newUri ?: return false

            val cr: ContentResolver = context.contentResolver
            copyFileToUri(context, cr, src, newUri)

            // Clearing the values first means the update changes only IS_PENDING.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(newUri, values, null, null)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri))

            return true
        } catch (t: Throwable) {
            return false
        }
    }

    public fun saveImage(context: Context, saveFile: File): Boolean {
        if (!saveFile.exists()) {
            return false
        }

        // The name takes the form "<millis>_photo.jpg". On the MediaStore path only this name is
        // used, and the full path matters only for the fallback copy.
        val destImage = File(getPublicDirectory(false), System.currentTimeMillis().toString() + "_" + saveFile.name)

        // The && short-circuits, so insertImage runs only on Q and later; a false result drops
        // into the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && insertImage(context, saveFile, destImage)) {
            // Success
        } else {
            // copyFile here is the File extension imported from app.files, not
            // FileCopyUtils.copyFile.
            saveFile.copyFile(destImage)
            val mediaScan = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScan.data = Uri.fromFile(destImage)
            context.sendBroadcast(mediaScan)
        }
        return true
    }

    public fun saveVideo(context: Context, saveFile: File): Boolean {
        if (!saveFile.exists()) {
            return false
        }

        val destImage = File(getPublicDirectory(true), System.currentTimeMillis().toString() + "_" + saveFile.name)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && insertVideo(context, saveFile, destImage)) {
            // Success
        } else {
            saveFile.copyFile(destImage)
            val mediaScan = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            mediaScan.data = Uri.fromFile(destImage)
            context.sendBroadcast(mediaScan)
        }
        return true
    }

    private fun insertVideo(context: Context, src: File, dest: File): Boolean {
        return try {
            val resolver = context.contentResolver
            val videoCollection =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI

            val now = System.currentTimeMillis()
            val newVideoDetails = ContentValues()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                newVideoDetails.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.packageName)
            }
            newVideoDetails.put(MediaStore.Video.Media.TITLE, dest.name)
            newVideoDetails.put(MediaStore.Video.Media.DISPLAY_NAME, dest.name)
            // The MIME type is always video/mp4, whatever the source extension is.
            newVideoDetails.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            newVideoDetails.put(MediaStore.Video.Media.DATE_TAKEN, now)
            newVideoDetails.put(MediaStore.Video.Media.DATE_MODIFIED, now)
            newVideoDetails.put(MediaStore.Video.Media.DATE_ADDED, now)
            newVideoDetails.put(MediaStore.Video.Media.SIZE, src.length())

            // A null URI is not checked here; it reaches the !! in copyFileToUri or below, and the
            // throw ends in the catch.
            val uri = resolver.insert(videoCollection, newVideoDetails)

            copyFileToUri(context, resolver, src, uri)

            newVideoDetails.clear()
            newVideoDetails.put(MediaStore.Video.Media.IS_PENDING, 0)
            context.contentResolver.update(uri!!, newVideoDetails, null, null)

            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            true
        } catch (e: Exception) {
            // The failure is printed and reported as false, so saveVideo falls back to the direct
            // copy.
            e.printStackTrace()
            false
        }
    }
}
