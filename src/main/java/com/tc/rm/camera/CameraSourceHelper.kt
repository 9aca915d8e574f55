/*
 * Resolves and caches the resources of one camera filter: it picks the child camera when the
 * parent has one, then reload() loads the camera's cache directory by copying subdirectories under
 * filesDir and reading plain files into dataMap by file name. After loading, reload() parses the
 * palette config and picks the active frame, using the per-camera code stored in CameraFrameCache.
 * Asset-backed cameras read from android_asset paths instead of disk. Callers must run reload()
 * before the config, frame or getByte lookups return anything from dataMap.
 */
package com.tc.rm.camera

import ai.tc.core.BaseApp
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.tc.gpuimage.filter.PaletteFilter
import com.tc.gpuimage.util.loadBitmap
import com.tc.rm.model.CameraModel
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import jp.co.cyberagent.android.gpuimage.filter.LoadInterface
import unnamed.FileCopyUtils

/**
 * paletteData is the fallback for palette item values, and when non-null it also makes
 * needCreatePaletteFilter true.
 */
class CameraSourceHelper(
    val cameraParent: CameraModel, val paletteData: JSONObject? = null
) : LoadInterface {
    /**
     * While true, needCreatePaletteFilter returns true whatever paletteData holds.
     */
    var forcePalette: Boolean = true

    /**
     * Every path and cache key below uses this camera's code, not the parent's.
     */
    val camera: CameraModel
    /**
     * Set by reloadFrame once frame config has been handled; it stops later reloadFrame calls from
     * running again.
     */
    var isLoaded: Boolean = false

    var paletteFilter: PaletteFilter? = null

    fun getChildName(): String {
        // Gives an empty name when there is no child or the child has the parent's code; otherwise
        // it gives the child name, or empty if that is null.
        val sameAsParent = this.cameraParent.code.equals(camera.code)
        return if (sameAsParent) {
            ""
        } else {
            camera.name ?: ""
        }
    }

    fun getConfig(): String? {
        // Read only from dataMap, so this is null before reload, after detroy or when the file was
        // absent.
        return dataMap["config.json"]?.toString(Charsets.UTF_8)
    }

    var frameConfig: JSONArray? = null
    var frameData: JSONObject? = null
    var paletteConfig: JSONObject? = null
    var paletteResetData: JSONObject? = null
    var originalPath: String? = null

    init {
        camera = if (cameraParent.childCamera != null) {
            cameraParent.childCamera!!
        } else {
            cameraParent
        }
    }

    /**
     * After clearing, getByte and every dataMap fallback return null until reload runs again.
     */
    fun detroy() {
        dataMap.clear()
    }

    /**
     * An empty name, or a missing file for a non-asset camera, falls back to
     * decodeInjectedResource with the same name. Glide's submit().get() blocks the calling thread,
     * and any failure yields null.
     */
    fun getFrameResource(name: String): Bitmap? {
        val filePath = getFrameFile(name)
        if (filePath.isNullOrEmpty()) {
            return decodeInjectedResource(name)
        }
        if (!camera.asset) {
            val file = File(filePath)
            if (!file.exists()) {
               return decodeInjectedResource(name)
            }
        }
        return try {
            Glide.with(BaseApp.instance).asBitmap().load(filePath).submit().get()
        } catch (e: Throwable) {
            null
        }
    }


    @Suppress("UNUSED_PARAMETER")
    fun getPaletteItemData(code: String?): JSONObject {
        // Values set through setPaletteData win, then the constructor's paletteData, then a
        // default of 1 for both color and light.
        return paletteResetData ?: paletteData ?: JSONObject().apply {
            put("color", 1F)
            put("light", 1F)
        }
    }

    /**
     * Returns null for an empty code, when no palette config is loaded, or when the config has no
     * entry for that key.
     */
    fun getPaletteLut(code: String?): JSONObject? {
        if (code.isNullOrEmpty()) {
            return null
        }
        return paletteConfig?.getJSONObject(code)
    }

    val isPalette: Boolean
        get() = paletteConfig?.getBooleanValue("enable") ?: false

    fun setPaletteData(color: Float, light: Float) {
        // Created lazily; once it exists, getPaletteItemData and isPaletteChange read these values
        // instead of paletteData.
        if (paletteResetData == null) {
            paletteResetData = JSONObject()
        }
        paletteResetData?.put("color", color)
        paletteResetData?.put("light", light)
    }

    fun reload() {
        val path = camera.cacheResourcePathData
        val file = File(path)
        // Even with no cache directory the palette config is still parsed, since asset cameras
        // read it from assets, but reloadFrame is skipped.
        if (!file.exists()) {
            initPaletteConfig()
            return
        }
        val files = file.listFiles()
        if (files == null || files.isEmpty()) {
            initPaletteConfig()
            return
        }
        for (scan in files) {
            // 处理目录文件
            if (scan.isDirectory) {
                // Each directory replaces its earlier copy under
                // filter/other-resource/<code>/<dir>; getFrameFile later looks in the copied
                // "frame" directory.
                try {
                    val dstFile = File(
                        BaseApp.instance.filesDir,
                        "filter/other-resource/${camera.code}/${scan.name}"
                    )
                    deleteDirectory(dstFile)
                    dstFile.mkdirs()
                    FileCopyUtils.copyFolder(scan, dstFile)
                } catch (e: Throwable) {
                }
            } else {
                // Plain files are kept in memory under their bare name; a read or copy failure
                // skips only that entry.
                try {
                    readFileToByteArray(scan)?.let {
                        dataMap[scan.name] = it
                    }
                } catch (ignore: Throwable) {
                }
            }
        }
        // This runs after the loop because both steps read dataMap and the copied directories.
        initPaletteConfig()
        reloadFrame()
    }

    /**
     * Deletes depth-first. A path that does not exist counts as success, and the result reflects
     * only the top-level delete.
     */
    fun deleteDirectory(dstFile: File): Boolean {
        if (!dstFile.exists()) {
            return true
        }
        if (dstFile.isDirectory) {
            val children = dstFile.list()
            for (i in children.indices) {
                deleteDirectory(File(dstFile, children[i]))
            }
        }
        return dstFile.delete()

    }

    val filePath: String
        get() = camera.cacheResourcePath()

    fun getFrameFile(frameName: String?): String? {
        if (frameName.isNullOrEmpty()) {
            return null
        }
        return if (camera.asset) {
            "file:///android_asset/filter/${camera.code}/frame/${frameName}"
        } else {
            val dirFile = File(
                BaseApp.instance.filesDir,
                "filter/other-resource/${camera.code}/frame"
            )
            val frameFile = File(dirFile, frameName)
            frameFile.absolutePath
        }
    }

    /**
     * Like getFrameFile, but for disk cameras it returns null when the file is absent; asset paths
     * are returned unchecked.
     */
    fun getFrameFileExists(frameName: String?): String? {
        if (frameName.isNullOrEmpty()) {
            return null
        }
        return if (camera.asset) {
            "file:///android_asset/filter/${camera.code}/frame/${frameName}"
        } else {
            val dirFile = File(
                BaseApp.instance.filesDir,
                "filter/other-resource/${camera.code}/frame"
            )
            val frameFile = File(dirFile, frameName)
            if (frameFile.exists()) {
                frameFile.absolutePath
            } else {
                null
            }
        }
    }

    val frameSelect: String?
        get() = frameData?.getString("code")

    /**
     * Only the last path segment is matched, so "a/b/lut.png" and "lut.png" both read
     * dataMap["lut.png"].
     */
    override fun getByte(uri: String?): ByteArray? {
        try {
            if (uri.isNullOrEmpty()) {
                return null
            }
            val name = File(uri).name
            return dataMap[name]
        } catch (ignore: Throwable) {
            return null
        }
    }

    /**
     * Filled by reload and keyed by file name without a directory.
     */
    val dataMap = HashMap<String, ByteArray>()

    private fun initPaletteConfig() {

        // A missing file keeps any earlier paletteConfig, while a parse failure resets it to null.
        val config = getExtraConfig("palette_config.json")
        if (config.isNullOrEmpty()) {
            return
        }
        paletteConfig = try {
            JSON.parseObject(config)
        } catch (ignore: Throwable) {
            null
        }
    }


    /**
     * Only values below 1 count as a change; for example color 0.8 with light 1 gives true, while
     * values above 1 do not.
     */
    fun isPaletteChange(): Boolean {
        if (!isPalette) {
            return false
        }
        val colorV = paletteResetData?.getFloatValue("color") ?: 1F
        val lightV = paletteResetData?.getFloatValue("light") ?: 1F
        return colorV < 1 || lightV < 1
    }


    fun selectFrame(frameData: JSONObject?) {
        if (frameData == null) {
            return
        }
        val code = frameData.getString("code")
        // An empty code clears the selection and caches an empty code, so a later reloadFrame
        // falls back to the isDefault frame.
        if (code.isNullOrEmpty()) {
            CameraFrameCache.cacheFrameCode(camera.code, "")
            this.frameData = null
            return
        }
        this.frameData = frameData
        CameraFrameCache.cacheFrameCode(camera.code, code)
    }

    fun reloadFrame() {
        // A chosen frame or an earlier completed run skips the work, so frame.json is not reread
        // on a second reload.
        if (frameData != null) {
            return
        }
        if (isLoaded) {
            return
        }
        // On a parse failure frameConfig stays null, nothing is selected and isLoaded stays false,
        // so the next call tries again.
        if (frameConfig == null) {
            getFrameConfig()?.let { txt ->
                try {
                    frameConfig = JSON.parseArray(txt)
                } catch (ignore: Throwable) {
                }
            }
        }
        frameData = null
        frameConfig?.let { array ->
            if (array.isEmpty()) {
                isLoaded = true
                return
            }

            // 显示默认选择
            val cacheCode = CameraFrameCache.getFrameCode(camera.code)
            // With no cached code, the first frame marked isDefault is used; otherwise codes are
            // compared ignoring case. If nothing matches, frameData stays null.
            if (cacheCode.isNullOrEmpty()) {
                for (i in 0 until array.size) {
                    val frame = array.getJSONObject(i)
                    val frameData = frame.getBooleanValue("isDefault")
                    if (frameData) {
                        this.frameData = frame
                        break
                    }
                }
            } else {
                for (i in 0 until array.size) {
                    val frame = array.getJSONObject(i)
                    val frameData = frame.getString("code")
                    if (frameData.equals(cacheCode, ignoreCase = true)) {
                        this.frameData = frame
                        break
                    }
                }
            }
            isLoaded = true
        }
    }

    fun needCreatePaletteFilter(): Boolean {
        val hasData = paletteData != null
        return forcePalette || hasData
    }

    /**
     * Looks in dataMap first, then at the asset filter root rather than its frame subfolder; any
     * exception gives null.
     */
    fun decodeInjectedResource(res: String): Bitmap? {
        try {
            val data = dataMap[res]
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.size)
            } else {
                // assets目录
                val asset = "file:///android_asset/filter/${camera.code}/${res}"
                return loadBitmap(asset)
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * Asset cameras load frame.json through FilterManager by asset name; disk cameras use the
     * copied frame directory and fall back to dataMap["frame.json"].
     */
    fun getFrameConfig(): String? {
        if (camera.asset) {
            return FilterManager.loadString(
                "filter/${camera.code}/frame/frame.json", BaseApp.instance
            )
        }
        val file = getFrameFile("frame.json")
        if (file.isNullOrEmpty()) {
            return dataMap["frame.json"]?.toString(Charsets.UTF_8)
        }
        val frameFile = File(file)
        if (!frameFile.exists()) {
            return dataMap["frame.json"]?.toString(Charsets.UTF_8)
        }
        return FilterManager.loadString(frameFile.absolutePath, BaseApp.instance)
    }

    /**
     * Same lookup order as getFrameConfig, but against the camera's root resource directory
     * instead of frame.
     */
    fun getExtraConfig(fileName: String): String? {
        if (camera.asset) {
            val assetName = "filter/${camera.code}/${fileName}"
            return FilterManager.loadString(assetName, BaseApp.instance)
        }
        val extFile = getExtraConfigFile(fileName)
        if (extFile.isNullOrEmpty()) {
            return dataMap[fileName]?.toString(Charsets.UTF_8)
        }
        val frameFile = File(extFile)
        if (!frameFile.exists()) {
            return dataMap[fileName]?.toString(Charsets.UTF_8)
        }
        return FilterManager.loadString(frameFile.absolutePath, BaseApp.instance)
    }

    fun getExtraConfigFile(fileName: String?): String? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        return if (camera.asset) {
            "file:///android_asset/filter/${camera.code}/$fileName"
        } else {
            val dirFile = File(
                BaseApp.instance.filesDir,
                "filter/other-resource/${camera.code}"
            )
            val frameFile = File(dirFile, fileName)
            frameFile.absolutePath
        }
    }

    /**
     * The buffer is sized from the file channel; an IOException is printed and gives null, and the
     * stream is closed in every case.
     */
    fun readFileToByteArray(filePath: File): ByteArray? {
        var fis: FileInputStream? = null
        var buffer: ByteArray? = null
        try {
            fis = FileInputStream(filePath)
            val data = ByteArray(fis.channel.size().toInt())
            fis.read(data)
            buffer = data
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return buffer
    }
}
