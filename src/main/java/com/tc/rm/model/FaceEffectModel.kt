package com.tc.rm.model

import ai.tc.core.BaseApp
import java.io.File
import java.io.Serializable
import java.util.zip.ZipInputStream

/**
 * A face effect (POST v1/camera/resources). Its zip pack is downloaded to cacheTemplatePath(),
 * then moveToCache() puts it in place and unpacks it; config.json in the pack is a ResourceModel
 * naming the frames by file name.
 */
data class FaceEffectModel(
    var id: Int = 0,
    var effectID: String? = null,
    var name: String? = null,
    var icon: String? = null,
    /** The URL of the effect's zip pack. */
    var resource: String? = null,
) : Serializable {

    fun cachePath(): String {
        return File(BaseApp.instance.filesDir, "filter/face/${id}/effect.zip").absolutePath
    }

    fun cacheTemplatePath(): String {
        return File(BaseApp.instance.filesDir, "filter/face/${id}/effect.zip.temp").absolutePath
    }

    fun cacheResourcePath(): String {
        return File(BaseApp.instance.filesDir, "filter/face/${id}/resource").absolutePath
    }

    val configFilePath: String
        get() = getResourceFilePath("config.json")

    fun getResourceFilePath(fileName: String?): String {
        return File(cacheResourcePath(), fileName ?: "").absolutePath
    }

    fun moveToCache() {
        val tempFile = File(cacheTemplatePath())
        val targetFile = File(cachePath())
        if (tempFile.exists()) {
            targetFile.delete()
            tempFile.renameTo(targetFile)
        }
        if (!targetFile.exists()) {
            return
        }
        val resourceDir = File(cacheResourcePath())
        resourceDir.deleteRecursively()
        resourceDir.mkdirs()
        // A pack wrapped in one folder ("cat/config.json") is unpacked without that folder.
        ZipInputStream(targetFile.inputStream().buffered()).use { zipIn ->
            var entry = zipIn.nextEntry
            while (entry != null) {
                val name = entry.name.split("/").let { if (it.size > 1) it.drop(1).joinToString("/") else entry!!.name }
                val outputFile = File(resourceDir, name)
                if (name.isNotEmpty() && !entry.isDirectory &&
                    outputFile.canonicalPath.startsWith(resourceDir.canonicalPath + File.separator)
                ) {
                    outputFile.parentFile?.mkdirs()
                    outputFile.outputStream().use { zipIn.copyTo(it) }
                }
                entry = zipIn.nextEntry
            }
        }
    }
}
