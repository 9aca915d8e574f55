/*
 * Extension helpers that hand an existing file to SaveUtils for the gallery, copy one file to
 * another, and return the public pictures directory.
 */
package app.files

import ai.tc.core.BaseApp
import android.os.Environment
import java.io.File
import unnamed.SaveUtils

/**
 * 文件保存
 *
 * @return Boolean
 */
fun File.saveToGallery(): Boolean {
    if (!this.exists()) return false
    // Only a lowercase .mp4 suffix picks saveVideo; any other name, such as clip.MP4 or photo.png,
    // goes to saveImage.
    return if (this.name.endsWith(".mp4")) SaveUtils.saveVideo(BaseApp.instance, this) else SaveUtils.saveImage(BaseApp.instance, this)
}

/**
 * copy file
 *
 * @param file File
 */
@Suppress("SpellCheckingInspection")
fun File.copyFile(file: File) {
    this.copyTo(file)
}

fun picturesDirectory(): File? = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
