/*
 * Prepares camera filter and template resources kept in a packed form: a 2-byte big-endian
 * version, then 8 more header bytes, then a payload that becomes a 7z archive once "7z" is written
 * before it. needsUpdateAt reads that version to decide whether a copy is stale. The build methods
 * strip the header and rebuild the archive. The extract methods then pass it to Z7Extractor with a
 * callback that deletes the temporary archive after a successful extraction.
 */
package com.tc.rm.util

import ai.tc.core.BaseApp
import com.hzy.lib7z.Z7Extractor
import com.tc.rm.model.CameraModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CameraResourceUtil {

    /**
     * Reads the bytes as a big-endian short, which is ByteBuffer's default order, so {0x00, 0x03}
     * gives 3. More than 2 bytes overflow the buffer and fewer leave too little to read, and both
     * cases throw.
     */
    fun bytesToShort(bytes: ByteArray): Short {
        val buffer = ByteBuffer.allocate(2)
        buffer.put(bytes)
        (buffer as Buffer).flip()
        // The flip above set the limit to the bytes put and the position to 0, so this reads them
        // back from the start.
        return buffer.short
    }

    /**
     * 拷贝相机滤镜模板到 filter 目录
     */
    fun copyCameraFilters() {
        // Each number is compared with the version in the installed copy's first two bytes, and
        // raising it above that makes the asset be copied again.
        copyAssetFilter("filter/camera_classic", "zNpOPUFG", 3)
        copyAssetFilter("filter/camera_normal", "xXBPeNOE", 1)
    }

    /**
     * 拷贝 asset 目录的 滤镜
     */
    fun copyAssetFilter(name: String, code: String, version: Int) {
        // 初始化相机默认模板
        if (!needsUpdateAt(version, File(BaseApp.instance.filesDir, "filter/resource/$code/camera").absolutePath)) return
        // The asset is copied byte for byte, header included, so the installed file's first two
        // bytes are what the next needsUpdateAt call reads.
        val cameraFile = File(BaseApp.instance.filesDir, "filter/resource/$code/camera")
        var assert: InputStream? = null
        var fos: OutputStream? = null
        try {
            // 删除已有文件
            assert = BaseApp.instance.assets.open(name)
            // The asset was opened before this delete, so a missing asset throws first and the
            // installed file stays.
            if (cameraFile.exists()) {
                cameraFile.delete()
            }
            if (cameraFile.parentFile?.exists() != true) {
                cameraFile.parentFile?.mkdirs()
            }
            cameraFile.createNewFile()
            fos = FileOutputStream(cameraFile)
            // 创建新文件
            val buffer = ByteArray(1024)
            var len: Int
            while (assert.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
        } catch (e: Throwable) {
        } finally {
            // Any failure during the copy ends it without a signal to the caller, and the streams
            // are closed here either way.
            runCatching {
                assert?.close()
                fos?.close()
            }
        }
    }

    /**
     * 准备 7z 基础模板
     */
    fun prepareZipTemplate(): File {
        // Rebuilt on every call, with no version check, from the packed asset camera1.
        val cameraFile = File(BaseApp.instance.filesDir, "zip-template/ccg.7z")
        var assert: InputStream? = null
        var fos: OutputStream? = null
        try {
            // 删除已有文件
            assert = BaseApp.instance.assets.open("camera1")
            if (cameraFile.parentFile?.exists() != true) {
                cameraFile.parentFile?.mkdirs()
            }
            if (cameraFile.exists()) {
                cameraFile.delete()
            }
            cameraFile.createNewFile()
            fos = FileOutputStream(cameraFile)
            // Skips the 10-byte header: the 2 version bytes, which are not used here, and 8 more.
            val uid = ByteArray(2)
            assert.read(uid)
            assert.read(ByteArray(8))
            // Writes "7z" before the payload so the file starts like a 7z archive for Z7Extractor.
            fos.write("7z".toByteArray())
            // 创建新文件
            val buffer = ByteArray(1024)
            var len: Int
            while (assert.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
        } catch (e: Throwable) {
        } finally {
            runCatching {
                assert?.close()
                fos?.close()
            }
        }
        // Returned even when the copy failed, so callers check exists() before extracting.
        return cameraFile
    }

    /**
     * 构建缓存 7z 文件
     */
    fun buildCache7z(camera: CameraModel): File {
        // Same conversion as prepareZipTemplate, but from the camera's cached packed file to
        // cacheZPath. The old output is deleted only after the input has opened.
        val z7File = File(camera.cacheZPath())
        var assert: InputStream? = null
        var fos: OutputStream? = null
        try {
            // 删除已有文件
            assert = FileInputStream(camera.cachePath())
            if (z7File.exists()) {
                z7File.delete()
            }
            if (z7File.parentFile?.exists() != true) {
                z7File.parentFile?.mkdirs()
            }
            z7File.createNewFile()
            fos = FileOutputStream(z7File)
            val uid = ByteArray(2)
            assert.read(uid)
            assert.read(ByteArray(8))
            // These are the same two bytes that prepareZipTemplate writes as "7z".
            fos.write(byteArrayOf(0x37, 0x7a))
            // 创建新文件
            val buffer = ByteArray(1024)
            var len: Int
            while (assert.read(buffer).also { len = it } != -1) {
                fos.write(buffer, 0, len)
            }
        } catch (e: Throwable) {
        } finally {
            runCatching {
                assert?.close()
                fos?.close()
            }
        }
        return z7File
    }

    /**
     * 相机资源是否需要更新
     * @param v 当前版本
     * @param camera 相机
     */
    fun needsUpdate(v: Int, camera: CameraModel): Boolean {
        // Checks the camera's cached packed file, the same file that buildCache7z converts.
        return needsUpdateAt(v, camera.cachePath())
    }

    /**
     * 比较版本
     * @param v 当前版本
     * @param cameraPath 相机存储路径
     */
    fun needsUpdateAt(v: Int, cameraPath: String): Boolean {
        var assert: InputStream? = null
        try {
            val path = File(cameraPath)
            // A missing file needs an update, and so does one that cannot be read, since any
            // exception falls through to return true.
            if (!path.exists()) return true
            assert = FileInputStream(path)
            val uid = ByteArray(2)
            assert.read(uid)
            // Up to date only when the stored version is at least v: a stored 3 with v 3 returns
            // false, and with v 4 returns true.
            if (v <= bytesToShort(uid)) {
                return false
            }
        } catch (e: Throwable) {
        } finally {
            runCatching { assert?.close() }
        }
        return true
    }

    /** 递归遍历目录 */
    fun walkRecursively(file: File) {
        if (file.isFile) return
        // listFiles gives null for anything that is not a readable directory, which ends the
        // recursion on that branch.
        file.listFiles()?.forEach { f -> walkRecursively(f) }
    }

    /**
     * 解压缩相机文件
     * @param camera 相机
     * @return 是否成功
     */
    suspend fun extractCameraResource(camera: CameraModel): Boolean = suspendCoroutine { continuation ->
        if (!camera.hasResource()) {
            // Each early exit resumes once and returns, so extraction never starts after the
            // coroutine has already been resumed.
            continuation.resume(false)
            return@suspendCoroutine
        }
        camera.deleteCache()
        val zFile: File = buildCache7z(camera)
        // buildCache7z returns its file even on failure, so a missing file means it could not even
        // be created.
        if (!zFile.exists()) {
            continuation.resume(false)
            return@suspendCoroutine
        }
        val cCache = File(camera.cacheResourcePath())
        // The coroutine stays suspended until ResumeOnExtractCallback resumes it with the result.
        // The built 7z is deleted only on success.
        Z7Extractor.extractFile(zFile.absolutePath, cCache.absolutePath, ResumeOnExtractCallback(continuation, zFile))
    }

    /**
     * 加载 7z
     */
    fun extractZipTemplate(toFile: File): Boolean {
        if (!toFile.exists()) toFile.mkdirs()
        val zipFile = prepareZipTemplate()
        if (!zipFile.exists()) return false
        // Returns true once extraction is handed off, not when it succeeds. The callback removes
        // the rebuilt archive only after success.
        Z7Extractor.extractFile(zipFile.absolutePath, toFile.absolutePath, DeleteAfterExtractCallback(toFile, zipFile))
        return true
    }

    /**
     * 加载 7z
     */
    fun extractZipTemplateWith(fromFile: File, toFile: File): Boolean {
        if (!toFile.exists()) toFile.mkdirs()
        if (!fromFile.exists()) return false
        // Unlike extractZipTemplate, the given archive is used as is, with no header stripping,
        // and it is deleted after a successful extraction.
        Z7Extractor.extractFile(fromFile.absolutePath, toFile.absolutePath, CleanupAfterExtractCallback(toFile, fromFile))
        return true
    }

}
