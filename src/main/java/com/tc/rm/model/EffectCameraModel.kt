/*
 * Describes one camera effect entry, read from JSON with fastjson, and maps it to files under the
 * app's files folder at filter/resource/<id>/. Downloads are expected at the temp paths;
 * moveToCache renames them to their final names and, for zip effects, extracts the archive into
 * the per-id resource folder. isFileExist and hasRemoteResource inspect those same paths, and the
 * filter getter builds a GPUImage filter whose image, frame and video paths point into them. Every
 * path depends on the mutable id, so changing id moves all lookups to another folder.
 */
package com.tc.rm.model

import ai.tc.core.BaseApp
import android.util.Log
import app.net.interceptor.cameraVersion
import com.alibaba.fastjson.annotation.JSONField
import android.graphics.Bitmap
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.OverlayFilter
import com.tc.gpuimage.filter.AutoRotateFixXYFilter
import com.tc.gpuimage.filter.BubbleFilter
import com.tc.gpuimage.filter.DvFrameFilter
import com.tc.gpuimage.filter.ImageFullFilter
import com.tc.gpuimage.filter.SequenceFrameFilter
import com.tc.gpuimage.filter.SnowLiveFilter
import com.tc.gpuimage.filter.fisheye.FisheyeConcatFilter
import com.tc.gpuimage.filter.softlight.SoftLightFilter
import com.tc.rm.camera.FlashFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.util.zip.ZipInputStream

/**
 * value is a percentage: every filter branch divides it by 100, so a value of 80 becomes a mix or
 * opacity of 0.8. As a data class, equality and hashCode include the mutable id and value.
 */
data class EffectCameraModel(
    /**
     * "type": "auto_rotate", //智能调光
     * "type": "image_full",  //图片全屏滤镜
     * "type": "bubble",  //泡泡滤镜
     * "type": "snow_live", snow_effect
     * */
    var id: String,
    val name: String,
    val type: String,
    var value: Float = 0f,//如果为作用到专业调节需要*0.01
    val version: Int? = 0,
    val effect: String? = null,//效果资源
    val parent_id: String? = null,//父id
    val icon: String,
    val subs: List<EffectCameraModel>?,
    val resources: List<EffectResource>? = null,
    val extra: String? = null,
) : Serializable {


    /**
     * A remote effect that is not a zip is stored here as one file named "effect". effectPath
     * returns this path for any effect starting with "http".
     */
    fun cachePath(): String {
        return File(BaseApp.instance.filesDir, "filter/resource/${id}/effect").absolutePath
    }

    /**
     * Zip archives are extracted into this folder, and getResourceFilePath resolves resource names
     * against it.
     */
    fun cacheResourcePath(): String {
        return File(BaseApp.instance.filesDir, "filter/resource/${id}/").absolutePath
    }

    /**
     * moveToCache renames this temp file to cachePath() for effects that are not zips.
     */
    fun cacheTemplatePath(): String {
        return File(BaseApp.instance.filesDir, "filter/resource/${id}/effect.temp").absolutePath
    }

    /**
     * This path is kept after extraction, and isFileExist for zip effects requires it to still
     * exist.
     */
    fun cacheZipPath(): String {
        return File(BaseApp.instance.filesDir, "filter/resource/${id}/effect.zip").absolutePath
    }

    /**
     * For zip effects, moveToCache renames this temp file to cacheZipPath().
     */
    fun cacheZipTemplatePath(): String {
        return File(BaseApp.instance.filesDir, "filter/resource/${id}/effect.zip.temp").absolutePath
    }

    /**
     * soft_light and fish_eye return null because their filters use no image. Otherwise a remote
     * effect resolves to the local cache file, and anything else becomes a relative asset path:
     * effect "a.png" with parent_id null and id "7" gives "camera/7/a.png". Children share their
     * parent's folder.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val effectPath: String?
        get() {
            if (this.type == "soft_light" || this.type == "fish_eye") {
                return null
            }
            val effect = effect ?: return null
            return if (effect.startsWith("http")) {
                cachePath()
            } else {
                "camera/${parent_id ?: id}/${effect}"
            }
        }

    @get:JSONField(serialize = false, deserialize = false)
    val iconPath: String
        get() {
            return if (icon.startsWith("http")) {
                icon
            } else {
                "file:///android_asset/effect_icon/$icon.png"
            }
        }

    /** The frame a "flash" effect screens over the picture, decoded from effectPath. */
    @get:JSONField(serialize = false, deserialize = false)
    private val flashBitmap: Bitmap?
        get() = OverlayFilter.loadBitmap(effectPath)

    /**
     * A new filter is built on every read and is never cached, so callers should keep the instance
     * they get. An unknown type falls back to a plain GPUImageFilter.
     */
    @get:JSONField(serialize = false, deserialize = false)
    val filter: GPUImageFilter
        get() {
            val filter = when (this.type) {
                "sequence_frame" -> {
                    SequenceFrameFilter().apply {
                        setMix(value / 100f)
                        setAnchorX(0.5f)
                        setAnchorY(0.5f)
                        val frameResource =
                            resources?.firstOrNull { it.type == "frame" }
                        val videoResource =
                            resources?.firstOrNull { it.type == "video" }
                        // For zip effects, the frame and video names are resolved inside the
                        // extracted folder. Otherwise the frame path falls back to the raw effect
                        // string and the video name is passed as given.
                        val isZip = isZipResource()
                        val sequenceFramePath = if (isZip && frameResource != null) {
                            getResourceFilePath(frameResource.name)
                        } else {
                            effect
                        }
                        val framePath =
                            if (isZip && videoResource != null) getResourceFilePath(videoResource.name) else videoResource?.name
                        // Both branches give the same result: the frame resource's count, or 0
                        // when there is no frame resource.
                        val frameCount = if (isZip) frameResource?.count ?: 0 else frameResource?.count ?: 0
                        // filter.png is always looked up in the resource folder, even when the
                        // effect is not a zip.
                        setResource(
                            sequenceFramePath,
                            frameResource?.name ?: "",
                            frameCount,
                            framePath,
                            getResourceFilePath("filter.png")
                        )
                    }
                }

                "snow_live" -> {
                    SnowLiveFilter().apply {
                        setOpacity(value / 100f)
                        setImagePath(effectPath)
                    }
                }

                "bubble" -> {
                    BubbleFilter().apply {
                        setImagePath(effectPath)
                        setOpacity(value / 100f)
                    }
                }

                "image_full" -> {
                    ImageFullFilter().apply {
                        setImagePath(effectPath)
                        setOpacity(value / 100f)
                    }
                }

                "auto_rotate" -> {
                    AutoRotateFixXYFilter().apply {
                        setOpacity(value / 100f)
                        setImagePath(effectPath)
                    }
                }

                "soft_light" -> {
                    SoftLightFilter().apply {
                        // This filter takes no image path; value only sets the mix of its inner
                        // blend filter.
                        getBlendFilter().setMix(value / 100f)
                    }
                }

                "fish_eye" -> {
                    FisheyeConcatFilter().apply {
                        setIntensity(value / 100f)
                    }
                }

                "flash" -> {
                    FlashFilter().apply {
                        // flashBitmap decodes from effectPath on each read, and setBitmapAlways is
                        // called only when decoding returns a bitmap.
                        flashBitmap?.let { setBitmapAlways(it) }
                    }
                }

                "dv_frame" -> {
                    DvFrameFilter().apply {
                        val frameResource =
                            resources?.firstOrNull { it.type == "frame" }
                        val frameVideoResource =
                            resources?.firstOrNull { it.type == "video" }
                        val frameContentResource =
                            resources?.firstOrNull { it.type == "content" }
                        val isZip = isZipResource()
                        // Resource names here are base names without a suffix. A missing resource
                        // gives an empty string, so the paths below would become just "_3_4.png"
                        // or "_3_4.mp4".
                        val framePath =
                            if (isZip && frameResource != null) getResourceFilePath(frameResource.name) else (frameResource?.name
                                ?: "")
                        val frameVideoPath =
                            if (isZip && frameVideoResource != null) getResourceFilePath(
                                frameVideoResource.name
                            ) else (frameVideoResource?.name ?: "")
                        val frameContentPath =
                            if (isZip && frameContentResource != null) getResourceFilePath(
                                frameContentResource.name
                            ) else (frameContentResource?.name ?: "")
                        // The aspect suffix is appended here, so resource "frame" extracted for id
                        // "7" becomes <files>/filter/resource/7/frame_3_4.png. isFileExist's
                        // prefix check relies on this naming.
                        setFramePath("${framePath}_3_4.png")
                        setVideoPath("${frameVideoPath}_3_4.mp4")
                        setMix(value / 100.0f)
                    }
                }

                else -> GPUImageFilter()
            }
            // The effect id is tagged on every branch, including the fallback filter.
            filter.effectId = id
            return filter
        }

    /**
     * Example: with id "7", "filter.png" resolves to <filesDir>/filter/resource/7/filter.png.
     */
    fun getResourceFilePath(fileName: String): String {
        return File(cacheResourcePath(), fileName).absolutePath
    }

    /**
     * Only dv_frame and sequence_frame can be zips, and the ".zip" suffix is matched
     * case-insensitively, so "FX.ZIP" also counts.
     */
    @JSONField(serialize = false, deserialize = false)
    fun isZipResource(): Boolean {
        return (type == "dv_frame" ||
                type == "sequence_frame")
                && effect?.endsWith(".zip", true) == true
    }

    /**
     * For zips, only the effect URL decides the answer, because resource names there refer to
     * extracted files. For other effects, a URL in the effect or in any resource name counts as
     * remote.
     */
    @JSONField(serialize = false, deserialize = false)
    fun hasRemoteResource(): Boolean {
        if (isZipResource()) {
            return effect?.startsWith("http") ?: false
        }
        if (effect?.startsWith("http") == true) {
            return true
        }
        return false || (resources?.any { it.name.startsWith("http") } ?: false)
    }

    @JSONField(serialize = false, deserialize = false)
    fun isFileExist(): Boolean {
        if (isZipResource()) {
            val zipFile = File(cacheZipPath())
            // The archive must still exist after extraction; deleting it makes the effect count as
            // missing.
            if (!zipFile.exists()) return false

            // Check all resources exist after unzipping
            if (resources.isNullOrEmpty()) return false
            // A zip resource counts as present when its own file exists, or when its folder lists
            // a file named after it with a suffix.
            return resources.all { resource ->
                val resourceFile = File(getResourceFilePath(resource.name))
                // dv_frame resources exist only with suffixes such as frame_3_4.png, so a sibling
                // file starting with "frame_" is enough to count as present.
                resourceFile.exists() ||
                        resourceFile.parentFile?.list()?.any { it.startsWith("${resourceFile.name}_") } == true
            }
        }

        if (effect != null) {
            if (effect.startsWith("http") || effect.startsWith("camera")) {
                // Both "http" and "camera" effects are checked against the downloaded cache file,
                // not against assets. If that file is missing, the check falls through to the
                // resources test below.
                if (File(this.cachePath()).exists()) return true
            } else {
                try {
                    // Any other effect string is looked up as an asset path. A non-empty listing
                    // or an asset that opens counts as present, and an exception counts as missing.
                    val list = GpuContext.instance.context.assets.list(effect)
                    // For an asset folder, assets.list returns its entries. For a plain file it
                    // returns an empty array, so the file is opened to prove it exists.
                    return list != null &&
                            (list.isNotEmpty() || GpuContext.instance.context.assets.open(effect).use { true })
                } catch (e: Exception) {
                    return false
                }
            }
        }

        // With no effect match, the effect counts as present only when resources is non-empty and
        // no resource name is a URL.
        return if (resources.isNullOrEmpty()) false
        else resources.none { it.name.startsWith("http") }
    }

    /**
     * 判断当前特效是否可见(资源版本-效果版本)
     * */
    @JSONField(serialize = false, deserialize = false)
    fun isVisEffect(): Boolean {
        // With no version, the effect is always shown. Otherwise it is shown only when
        // cameraVersion is at least this value: version 3 is hidden when cameraVersion is 2. The
        // default of 0 also counts as a version.
        if (this.version == null) {
            return true
        }
        return cameraVersion >= this.version
    }

    /**
     * Zip effects are extracted on every call, even when no temp file exists, so an archive
     * already in place is extracted again over the existing files.
     */
    fun moveToCache() {
        if (isZipResource()) {
            val tempFile = File(cacheZipTemplatePath())
            val targetFile = File(cacheZipPath())
            // When a downloaded temp file exists, the old copy is removed before the rename so
            // the temp file takes its place.
            if (tempFile.exists()) {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                tempFile.renameTo(targetFile)
            }
            unZipResource()
        } else {
            val tempFile = File(cacheTemplatePath())
            val targetFile = File(cachePath())
            if (tempFile.exists()) {
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                tempFile.renameTo(targetFile)
            }
        }
    }

    /**
     * This returns false when the zip is missing or when any exception occurs. Extracted files
     * overwrite existing ones, and files from earlier extractions are not removed.
     */
    private fun unZipResource(): Boolean {
        val zipFile = File(cacheZipPath())
        if (!zipFile.exists()) {
            Log.e(TAG, "zip 文件不存在: ${zipFile.absolutePath}")
            return false
        }

        // 创建资源目录
        val resourceDir = File(cacheResourcePath())
        if (!resourceDir.exists()) {
            resourceDir.mkdirs()
        }

        Log.d(TAG, "开始解压 zip: ${zipFile.absolutePath} -> ${resourceDir.absolutePath}")

        try {
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zipIn ->
                var entry = zipIn.nextEntry
                while (entry != null) {
                    val entryName = entry.name

                    // 跳过 macOS 元数据文件
                    if (entryName.startsWith("__MACOSX") || entryName.contains("/._")) {
                        Log.d(TAG, "跳过 macOS 元数据: $entryName")
                        entry = zipIn.nextEntry
                        continue
                    }

                    // 跳过外层文件夹，直接解压到 resourceDir
                    // 例如：pdqx/filter.png → filter.png
                    val pathParts = entryName.split("/")
                    val entryPath = if (pathParts.size > 1) {
                        // 有外层文件夹，跳过第一级目录
                        pathParts.drop(1).joinToString("/")
                    } else {
                        // 没有外层文件夹，直接使用原路径
                        entryName
                    }

                    // 跳过空路径（外层文件夹本身）
                    if (entryPath.isEmpty()) {
                        entry = zipIn.nextEntry
                        continue
                    }

                    // 再次跳过处理后可能出现的 ._ 文件
                    if (entryPath.startsWith("._")) {
                        entry = zipIn.nextEntry
                        continue
                    }

                    val outputFile = File(resourceDir, entryPath)

                    // 跳过指向资源目录之外的条目
                    if (!outputFile.canonicalPath.startsWith(resourceDir.canonicalPath + File.separator)) {
                        entry = zipIn.nextEntry
                        continue
                    }

                    if (entry.isDirectory) {
                        // 创建目录
                        outputFile.mkdirs()
                        Log.d(TAG, "解压目录: $entryPath")
                    } else {
                        // 创建父目录
                        outputFile.parentFile?.mkdirs()

                        // 解压文件
                        BufferedOutputStream(FileOutputStream(outputFile)).use { output ->
                            val buffer = ByteArray(8192)
                            var len: Int
                            // read returns -1 at the end of the current entry, not the end of the
                            // archive, so each loop copies exactly one entry.
                            while (zipIn.read(buffer).also { len = it } != -1) {
                                output.write(buffer, 0, len)
                            }
                        }

                        Log.d(TAG, "解压文件: $entryPath (${outputFile.length()} bytes)")
                    }

                    entry = zipIn.nextEntry
                }
            }

            // Only the top level of the resource folder is listed, so files inside subfolders do
            // not appear in this log.
            val extractedFiles = resourceDir.listFiles()?.map { it.name }
            if (extractedFiles != null) {
                Log.d(TAG, "解压完成，目录内容: $extractedFiles")
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "解压失败: ${e.message}")
            e.printStackTrace()
            return false
        }
    }

    companion object {
        private const val TAG = "EffectCameraModel"
    }
}
