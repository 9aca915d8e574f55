/*
 * Turns camera frames and downloaded images into saved photo files. A capture or URL image may be
 * downscaled to a size limit. It then goes through face detection, which feeds landmark filters
 * found anywhere in a nested filter group, and through a GPU offscreen filter chain. The result is
 * scaled back up, framed, and written as JPEG under the app's private photos directory. Color
 * temperature and face results are set on the filter before the chain runs, so those steps must
 * stay in that order. Memory figures from ActivityManager are used to skip, shrink or limit work.
 */
package com.tc.rm.util

import ai.tc.core.BaseApp
import ai.tc.core.util.dpToPxInt
import ai.tc.core.util.hasStoragePermission
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextPaint
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarkerResult
import com.tc.gpuimage.filter.CatPointFilter
import com.tc.gpuimage.filter.EffectFilter
import com.tc.gpuimage.filter.FullBodyFilter
import com.tc.gpuimage.filter.PointFilter
import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.CameraSourceHelper
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.FaceLandmarkerManager
import com.tc.rm.camera.ScaleModel
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera.widget.secToTime
import com.tc.rm.model.CameraModel
import app.files.saveToGallery
import frame.BufferFrame
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import kotlin.math.max

/**
 * Holds no mutable state of its own. Every call depends on its arguments plus global settings read
 * from CameraSetting, OnlineParams and PhotoSpliceActivity.spliceState.
 */
object ImageSaveHelper {

    /**
     * Target length of the longer side for face detection. A 3000x4000 image scales by 640/4000 =
     * 0.16 to 480x640, and a 320x240 image is scaled up by 2 to 640x480.
     */
    private const val DETECTION_IMAGE_SIZE = 640
    private const val MAX_DETECTION_DIMENSION = 2048

    /**
     * 通过 GPU 离屏渲染对 Bitmap 应用滤镜链。
     * 拼图模式下会关闭滤镜组中的时间戳拼接滤镜。
     */
    fun applyFilterChain(
        bitmap: Bitmap?,
        imageFilter: GPUImageFilter,
        canvasOrientation: Int,
        imageOrientationDegrees: Int,
        flipH: Boolean,
        flipV: Boolean
    ): Bitmap? {
        // A null input returns before any filter flag is touched.
        if (bitmap == null) return null

        // Both flags are cleared only when the filter is a group; a single filter goes to the
        // offscreen pass with its flags as they were.
        if (imageFilter is GPUImageFilterGroup) {
            imageFilter.needCheckOes = false
            imageFilter.needFinalTexureOut = false
        }

        // Only direct children of the group are scanned, so a TimeStampConcatFilter inside a
        // nested subgroup keeps its setting. Nothing here turns the timestamp back on, so the
        // change stays on that filter instance.
        if (imageFilter is GPUImageFilterGroup && PhotoSpliceActivity.spliceState.isSpliceMode) {
            imageFilter.filters.forEach { child ->
                if (child is TimeStampConcatFilter) {
                    child.setShowTimeStamp(false)
                }
            }
        }

        return GLOffscreenImageUtil.applyGpuFilter(
            bitmap,
            canvasOrientation,
            imageOrientationDegrees,
            flipH,
            flipV,
            imageFilter
        )
    }

    // 原样返回
    fun adjustBitmap(bitmap: Bitmap?, isVertical: Boolean): Bitmap? {
        return bitmap
    }

    /**
     * Writes to filesDir/photos/<cameraName>/<millis>.jpg or .png at quality 100 and returns the
     * absolute path.
     */
    fun saveBitmapToCameraDir(
        cameraName: String,
        context: Context,
        bitmap: Bitmap,
        isPng: Boolean = false
    ): String? {
        // A recycled bitmap returns null instead of being compressed.
        if (bitmap.isRecycled) return null
        val file = if (isPng) {
            File(context.filesDir, "photos/$cameraName/${System.currentTimeMillis()}.png")
        } else {
            File(context.filesDir, "photos/$cameraName/${System.currentTimeMillis()}.jpg")
        }
        // mkdirs creates the nested photos/<cameraName> folders on the first save for that camera.
        file.parentFile?.let { parent ->
            if (!parent.exists()) parent.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        // use closes the stream even if compress throws. The exception itself is not caught here
        // and reaches the caller.
        FileOutputStream(file).use {
            if (isPng) {
                // PNG is lossless, so the quality value has no effect on this branch.
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            } else {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
        return file.absolutePath
    }

    // 拼接大图保存到 "photos/splice_over/{ts}.jpg"
    fun saveSpliceBitmap(context: Context, bitmap: Bitmap): String? {
        // Same layout as saveBitmapToCameraDir but always JPEG, in the fixed splice_over folder.
        if (bitmap.isRecycled) return null
        val file = File(context.filesDir, "photos/splice_over/${System.currentTimeMillis()}.jpg")
        file.parentFile?.let { parent ->
            if (!parent.exists()) parent.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        return file.absolutePath
    }

    /**
     * 将面部检测结果写入 imageFilter 链中对应的点位滤镜。
     */
    fun applyFaceResult(result: FaceLandmarkerResult?, imageFilter: GPUImageFilter) {
        // Each filter kind gets the first match from a depth-first search, and the result is
        // passed on as is, null included. Each call reads the clock separately, so the three
        // timestamps can differ slightly.
        findFullBodyFilter(imageFilter)?.setFaceResult(result, System.currentTimeMillis())
        findCatPointFilter(imageFilter)?.setFaceResult(result, System.currentTimeMillis())
        findPointFilter(imageFilter)?.setFaceResult(result, System.currentTimeMillis())
    }

    /**
     * Returns a factor of 1 or below so that width*height*4 bytes (ARGB_8888) times the factor
     * fits in a quarter of available memory, shrinking in 10% steps. For 4000x6000 (96,000,000
     * bytes) with 300 MiB free, the quarter is 78,643,200. A factor of 0.9 gives 86.4M, still too
     * big, and 0.81 gives 77.76M, so 0.81 is returned.
     */
    private fun availableMemoryScale(width: Int, height: Int): Float {
        val bytes = width * height * 4L
        val mem = try {
            val am = BaseApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            val mi = android.app.ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            mi.availMem
        } catch (e: Throwable) {
            -1L
        }
        // A failed lookup, or memory below MIN_MEM, returns 1, so the frame keeps its full size.
        if (mem == -1L || mem < MIN_MEM) return 1f
        var scale = 1f
        while (bytes * scale > mem / 4) {
            scale *= 0.9f
            // Once the factor falls under 0.4 the floor value 0.4 is returned rather than the
            // smaller one.
            if (scale < 0.4f) return 0.4f
        }
        return scale
    }

    /**
     * Halves a requested upscale factor until bytes*factor fits in a quarter of free memory, and
     * never returns below 1. For 4000x3000 (48,000,000 bytes), a request of 2.5 and 200 MiB free
     * (quarter 52,428,800): 2.5 gives 120M, then 1.25 gives 60M, then 0.625 falls under 1, so 1 is
     * returned.
     */
    private fun limitScaleByMemory(bitmap: Bitmap, scale: Float): Float {
        val bytes = bitmap.width * bitmap.height * 4L
        val mem = try {
            val am = BaseApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
            val mi = android.app.ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            mi.availMem
        } catch (e: Throwable) {
            -1L
        }
        // Unlike availableMemoryScale, a failed memory lookup keeps the requested scale unchanged.
        if (mem == -1L) return scale
        if (mem < MIN_MEM) return 1f
        var s = scale
        while (s > 1f && bytes * s > mem / 4) {
            s /= 2f
            if (s < 1f) return 1f
        }
        return s
    }

    /**
     * On Android Q and later, a MediaStore row named <millis>.jpg is inserted under DCIM and
     * written through the content resolver. Earlier versions write a file straight into the public
     * DCIM directory. The returned path comes from the DATA column or from the file.
     */
    fun saveBitmapToGallery(
        context: Context,
        bitmap: Bitmap,
        quality: Int = 100,
        onSaveSuccess: ((path: String) -> Unit)? = null
    ): String? {
        val displayName = "${System.currentTimeMillis()}.jpg"
        val savePath: String?
        var saveUri: Uri? = null
        val outputStream: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
            }
            // If insert returns null, both the output stream and savePath stay null on this
            // branch.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            saveUri = uri
            outputStream = uri?.let { context.contentResolver.openOutputStream(it) }
            savePath = uri?.let {
                // The DATA column is read back to give callers a file path. A null cursor yields a
                // null path.
                context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
                    it.moveToFirst()
                    it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                }
            }
        } else {
            val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val imageFile = File(directory, displayName)
            savePath = imageFile.absolutePath
            outputStream = FileOutputStream(imageFile)
        }

        // A null stream skips compression entirely; otherwise use closes the stream after writing.
        outputStream?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        // The scanner broadcast uses the content URI on Q and later, and the file URI on earlier
        // versions.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveUri ?: Uri.fromFile(File(savePath!!))))
        // The callback receives an empty string when no path was resolved.
        onSaveSuccess?.invoke(savePath ?: "")

        return savePath
    }

    /**
     * 对 Bitmap 做完整的图像处理：裁剪 → GPU 滤镜 → Polaroid 适配。
     *
     * 注意：传入的 imageFilter 由离屏渲染在用完后 destroy()。
     */
    fun processBitmap(
        bitmap: Bitmap?,
        imageFilter: GPUImageFilter,
        canvasOrientation: Int,
        imageOrientationDegrees: Int,
        flipH: Boolean,
        flipV: Boolean,
        polaroid: Boolean,
        landscape: Boolean,
        ratioControl: RatioControl?,
    ): Bitmap? {
        // The crop runs first so the GPU pass only handles the kept area; the offscreen pass
        // destroys imageFilter after its single use.
        var targetBitmap = cropToRatio(bitmap, landscape, ratioControl)
        targetBitmap = applyFilterChain(targetBitmap, imageFilter, canvasOrientation, imageOrientationDegrees, flipH, flipV)
        // adjustBitmap returns its input, so the result is the filtered bitmap whether or not
        // polaroid is set. captureAndSave always passes true for landscape.
        if (polaroid) {
            targetBitmap = adjustBitmap(targetBitmap, landscape)
        }
        return targetBitmap
    }

    /**
     * 递归查找色温滤镜，满足 t() 时将色温设为 6500。
     */
    private fun applyColorTemperature(imageFilter: GPUImageFilter, image: Bitmap?) {
        // Walks the whole filter tree and updates every matching TemperatureColorFilter, unlike
        // the find helpers, which stop at the first match.
        when (imageFilter) {
            is GPUImageFilterGroup -> imageFilter.filters.forEach {
                applyColorTemperature(it, image)
            }

            is TemperatureColorFilter -> {
                if (imageFilter.isTemplateModel) {
                    imageFilter.setTemperature(6500f)
                }
            }
        }
    }

    /**
     * 将 Bitmap 转为 RGBA 顺序的直接字节缓冲，供 MediaPipe detectImage 使用。
     * 失败时返回 null，调用方应处理 null 结果。
     */
    private fun toByteBuffer(bitmap: Bitmap, w: Int, h: Int): ByteBuffer? {
        // Produces bytes in R, G, B, A order. Single-byte puts ignore the buffer's byte order, so
        // the nativeOrder call does not change the layout.
        if (bitmap.isRecycled) return null
        // The requested region must be non-empty and fit inside the bitmap, because it is read
        // from the top-left corner.
        if (w <= 0 || h <= 0 || w > bitmap.width || h > bitmap.height) return null
        val requiredBytes = w.toLong() * h * 4L
        // Caps the buffer at 64 MiB. 640x480 needs 1,228,800 bytes; the cap is reached at about
        // 4096x4096.
        if (requiredBytes > Integer.MAX_VALUE || requiredBytes > 64L * 1024 * 1024) return null

        return try {
            // The copy guarantees ARGB_8888 pixels whatever the source config, so getPixels yields
            // packed ARGB ints.
            val safeBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false) ?: return null

            // w*h cannot overflow Int here because requiredBytes was already capped at 64 MiB.
            val pixels = IntArray(w * h)
            safeBitmap.getPixels(pixels, 0, w, 0, 0, w, h)

            val buffer = ByteBuffer.allocateDirect(requiredBytes.toInt())
            buffer.order(ByteOrder.nativeOrder())
            for (pixel in pixels) {
                // Shifting by 16, 8 and 0 extracts red, green and blue; the shift by 24 moves
                // alpha to the last byte.
                buffer.put((pixel shr 16 and 0xFF).toByte())
                buffer.put((pixel shr 8 and 0xFF).toByte())
                buffer.put((pixel and 0xFF).toByte())
                buffer.put((pixel shr 24 and 0xFF).toByte())
            }
            // flip sets the limit to the bytes written and the position to 0, so the detector
            // reads from the start.
            buffer.flip()
            // Only the temporary copy is recycled; the bitmap passed in stays owned by the caller.
            if (safeBitmap != bitmap) {
                safeBitmap.recycle()
            }
            buffer
        } catch (e: Exception) {
            null
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /**
     * 将 Bitmap 缩放到长边 640 后检测面部。
     */
    fun detectFaces(bitmap: Bitmap): FaceLandmarkerResult? {
        // Uses the same scaling as DETECTION_IMAGE_SIZE describes. Small images are scaled up, not
        // only down.
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return null
        return try {
            val scale = DETECTION_IMAGE_SIZE.toFloat() / max(bitmap.width, bitmap.height)
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            val buffer = toByteBuffer(scaledBitmap, width, height)
            // createScaledBitmap can hand back the source when the size is unchanged, so the
            // reference check keeps the caller's bitmap alive.
            if (scaledBitmap != bitmap && !scaledBitmap.isRecycled) scaledBitmap.recycle()
            if (buffer == null) return null
            FaceLandmarkerManager.detectImage(buffer, width, height)
        } catch (e: Exception) {
            null
        } catch (e: Error) {
            // Catching Error as well means any failure, OOM included, yields null instead of
            // crashing the caller.
            null
        }
    }

    /**
     * 在给定 Bitmap 上检测面部并应用到点位滤镜。
     * 检测前会把 Bitmap 缩放到长边 640，检测完成立即回收缩放副本。
     */
    fun detectAndApplyFaces(bitmap: Bitmap, imageFilter: GPUImageFilter, isTake: Boolean = true) {
        // Every early return and every caught failure below leaves the filters with whatever face
        // results they already had.
        if (bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0) return
        try {
            val scale = DETECTION_IMAGE_SIZE.toFloat() / max(bitmap.width, bitmap.height)
            val width = (bitmap.width * scale).toInt()
            val height = (bitmap.height * scale).toInt()
            // Guards extreme aspect ratios. For 10000x5, the scale is 0.064, the height truncates
            // from 0.32 to 0, and the method returns before detection.
            if (width <= 0 || height <= 0) return

            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            if (scaledBitmap.isRecycled) return

            val buffer = toByteBuffer(scaledBitmap, width, height)
            if (scaledBitmap != bitmap && !scaledBitmap.isRecycled) scaledBitmap.recycle()
            if (buffer == null) return

            val faceResult = FaceLandmarkerManager.detectImage(buffer, width, height)

            // A result reaches the filter only when detection succeeded and found at least one
            // face. A null or empty result gives each found filter null.
            findFullBodyFilter(imageFilter)?.let { filter ->
                if (faceResult != null && faceResult.faceLandmarks().isNotEmpty()) {
                    filter.setFaceResult(faceResult, System.currentTimeMillis())
                } else {
                    filter.setFaceResult(null, System.currentTimeMillis())
                }
            }
            findCatPointFilter(imageFilter)?.let { filter ->
                if (faceResult != null && faceResult.faceLandmarks().isNotEmpty()) {
                    filter.setFaceResult(faceResult, System.currentTimeMillis())
                } else {
                    filter.setFaceResult(null, System.currentTimeMillis())
                }
            }
            findPointFilter(imageFilter)?.setFaceResult(
                if (faceResult != null && faceResult.faceLandmarks().isNotEmpty()) faceResult else null,
                System.currentTimeMillis()
            )
        } catch (e: Exception) {
        } catch (e: Error) {
        }
    }

    /**
     * Depth-first, pre-order search that returns the first CatPointFilter. The return inside the
     * inline forEach exits the whole function, not just the lambda. A null filter or a match-free
     * tree gives null.
     */
    private fun findCatPointFilter(imageFilter: GPUImageFilter?): CatPointFilter? {
        if (imageFilter == null) return null
        if (imageFilter is CatPointFilter) return imageFilter
        if (imageFilter is GPUImageFilterGroup) {
            imageFilter.filters.forEach { child ->
                val found = findCatPointFilter(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Same first-match search as findCatPointFilter, for PointFilter.
     */
    private fun findPointFilter(imageFilter: GPUImageFilter?): PointFilter? {
        if (imageFilter == null) return null
        if (imageFilter is PointFilter) return imageFilter
        if (imageFilter is GPUImageFilterGroup) {
            imageFilter.filters.forEach { child ->
                val found = findPointFilter(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Used only to decide whether captureAndSave runs face detection.
     */
    private fun findEffectFilter(imageFilter: GPUImageFilter?): EffectFilter? {
        if (imageFilter == null) return null
        if (imageFilter is EffectFilter) return imageFilter
        if (imageFilter is GPUImageFilterGroup) {
            imageFilter.filters.forEach { child ->
                val found = findEffectFilter(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * Same first-match search, for FullBodyFilter; applyFaceResult and detectAndApplyFaces query
     * it first.
     */
    private fun findFullBodyFilter(imageFilter: GPUImageFilter?): FullBodyFilter? {
        if (imageFilter == null) return null
        if (imageFilter is FullBodyFilter) return imageFilter
        if (imageFilter is GPUImageFilterGroup) {
            imageFilter.filters.forEach { child ->
                val found = findFullBodyFilter(child)
                if (found != null) return found
            }
        }
        return null
    }

    /** 使用 Glide 从 URL 加载 Bitmap 并复制一份 */
    fun loadBitmapFromUrl(context: Context, url: String): Bitmap? {
        return try {
            // submit().get() blocks until Glide finishes, so this must run off the main thread.
            // Any Throwable becomes null.
            Bitmap.createBitmap(Glide.with(context).asBitmap().load(url).submit().get())
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 保存 URL 图片，处理流程：
     * 1. 超过 imageMaxSize 时先缩小
     * 2. 调色板模式下保存滤镜前的原片路径
     * 3. 色温处理、面部检测
     * 4. GPU 滤镜渲染后放大回原比例（不超过 imageMaxSize 与 4000 的较小值）
     * 5. 非拼图模式下叠加相框，结果保存到磁盘
     *
     * 注意：本方法会 destroy() imageFilter。
     *
     * @return 保存的文件路径
     */
    fun saveUrlPhoto(
        cameraName: String,
        url: String,
        context: Context,
        imageFilter: GPUImageFilter,
        bitmapTag: String? = null,
        needSave: Boolean = false,
        cameraSource: CameraSourceHelper? = null
    ): String? {
        // Loads past Glide's memory cache and blocks the calling thread. Any failure returns null
        // before the try/finally is entered.
        val originalBitmap = try {
            Glide.with(context).asBitmap().load(url).skipMemoryCache(true).submit().get()
        } catch (e: Throwable) {
            null
        } ?: return null

        var scaledOriginal: Bitmap? = null

        try {
            // -1 marks that no downscale happened, which later also skips the upscale.
            var scale = -1f
            val maxSize = OnlineParams.imageMaxSize
            if (originalBitmap.width > maxSize || originalBitmap.height > maxSize) {
                // Divides in floating point. Example: 6000x4000 with a limit of 3000 gives scale 2 and a 3000x2000 working
                // copy.
                scale = max(originalBitmap.width / maxSize.toFloat(), originalBitmap.height / maxSize.toFloat())
            }
            if (scale != -1f) {
                scaledOriginal = Bitmap.createScaledBitmap(
                    originalBitmap,
                    (originalBitmap.width / scale).toInt(),
                    (originalBitmap.height / scale).toInt(),
                    true
                )
            }

            val finalBitmap = scaledOriginal ?: originalBitmap

            // In palette mode, the pre-filter working copy (already downscaled) is saved, and its
            // path is stored on cameraSource.
            if (cameraSource != null && cameraSource.isPalette) {
                cameraSource.originalPath = saveBitmapToCameraDir(cameraName, context, finalBitmap, false)
            }

            // Color temperature and face results are set on the filter before the chain runs,
            // which is the order this method relies on.
            applyColorTemperature(imageFilter, finalBitmap)
            detectAndApplyFaces(finalBitmap, imageFilter, false)

            // The offscreen pass destroys imageFilter; it is unusable once this method returns.
            var stageBitmap = applyFilterChain(finalBitmap, imageFilter, 0, 0, false, false)

            // GPU 离屏渲染后放大回原始比例，上限为 imageMaxSize 与 4000 的较小值
            if (stageBitmap != null && scale != -1f) {
                // This only ever raises scale: it becomes the larger of the downscale factor and
                // min(imageMaxSize, 4000) divided by the rendered width. With a limit of 3000, a
                // 3000x6000 image becomes 1500x3000 with scale 2. The floor is 3000/1500 = 2, so
                // the output is 3000x6000.
                scale = scale.coerceAtLeast(OnlineParams.imageMaxSize.toFloat().coerceAtMost(4000f) * 1.0f / stageBitmap.width)
                val scaledFinal = Bitmap.createScaledBitmap(
                    stageBitmap,
                    (stageBitmap.width * scale).toInt(),
                    (stageBitmap.height * scale).toInt(),
                    true
                )
                // The earlier render is recycled unless createScaledBitmap returned that same
                // instance.
                if (stageBitmap != scaledFinal && !stageBitmap.isRecycled) stageBitmap.recycle()
                stageBitmap = scaledFinal
            }

            var targetBitmap = stageBitmap
            // 拼图模式下不加相框
            if (stageBitmap != null && cameraSource != null && !PhotoSpliceActivity.spliceState.isSpliceMode) {
                // frameData is read only after reloadFrame has been called.
                cameraSource.reloadFrame()
                val fd = cameraSource.frameData
                if (fd != null) {
                    try {
                        // If applyFrame throws, targetBitmap keeps the unframed render, which is
                        // then saved.
                        val framed = applyFrame(stageBitmap, fd, cameraSource)
                        if (framed != stageBitmap) stageBitmap.recycle()
                        targetBitmap = framed
                    } catch (_: Throwable) {}
                }
            }
            // A null render yields a null path; nothing is written.
            return targetBitmap?.let { saveBitmapToCameraDir(cameraName, context, it, false) }
        } finally {
            // Only the downscaled copy is recycled here; the bitmap loaded by Glide is not.
            scaledOriginal?.recycle()
        }
    }

    /**
     * 保存调试用测试图片的滤镜效果（固定加载 assets 中的 raw 图片，url 不使用）。
     * 处理流程：加载 raw 图片 → 色温处理 → 应用滤镜链 → 可选文字标记 → 保存。
     */
    fun saveTestPhoto(
        cameraName: String,
        url: String,
        context: Context,
        imageFilter: GPUImageFilter,
        bitmapTag: String? = null,
        needSave: Boolean = false
    ): String? {
        // The url argument is ignored and a fixed asset image is loaded. There is no catch, so
        // load failures reach the caller.
        val originalBitmap = Bitmap.createBitmap(
            Glide.with(context)
                .asBitmap()
                .load("file:///android_asset/filter/z50-white/test_raw.jpg")
                .submit()
                .get()
        )

        var stageBitmap: Bitmap? = null
        var targetBitmap: Bitmap? = null

        try {
            if (needSave) {
                // needSave stores the unfiltered input; the returned path is discarded.
                saveBitmapToCameraDir(cameraName, context, originalBitmap)
            }

            // 白平衡
            applyColorTemperature(imageFilter, originalBitmap)

            stageBitmap = applyFilterChain(originalBitmap, imageFilter, 0, 0, false, false)
            targetBitmap = stageBitmap

            // 调试用：添加文字标记
            targetBitmap = if (!bitmapTag.isNullOrEmpty() && stageBitmap != null) {
                // The tag is drawn as red text with its baseline at (10, 80) px on a copy of the
                // render, which then replaces the render.
                val wm = Bitmap.createBitmap(stageBitmap.width, stageBitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(wm)
                canvas.drawBitmap(stageBitmap, 0f, 0f, Paint())
                val paint = TextPaint()
                paint.textSize = 16.dpToPxInt().toFloat()
                paint.color = Color.RED
                canvas.drawText(bitmapTag, 10f, 80f, paint)
                if (stageBitmap != wm) stageBitmap.recycle()
                wm
            } else {
                stageBitmap
            }

            return targetBitmap?.let { saveBitmapToCameraDir(cameraName, context, it, false) }
        } finally {
            // The finally block runs even when saving throws, so the loaded asset bitmap is always
            // recycled.
            originalBitmap.recycle()
            if (stageBitmap != targetBitmap) stageBitmap?.recycle()
        }
    }

    /**
     * preScale(-1, 1) mirrors left to right; filter=false copies pixels without smoothing.
     */
    fun flipHorizontal(srcBitmap: Bitmap): Bitmap {
        val matrix = Matrix().apply {
            preScale(-1f, 1f)
        }
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, false)
    }

    /**
     * 翻转 Bitmap
     * @param isH 水平翻转（左右镜像）
     * @param isV 垂直翻转（上下颠倒）
     */
    fun flipBitmap(srcBitmap: Bitmap, isH: Boolean, isV: Boolean): Bitmap {
        // Both flags set gives the same picture as a 180° rotation. With both clear the matrix is
        // identity, and Android may return srcBitmap itself, which is why callers compare
        // references before recycling.
        val matrix = Matrix().apply {
            preScale(if (isH) -1f else 1f, if (isV) -1f else 1f)
        }
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.width, srcBitmap.height, matrix, false)
    }

    private fun cropToRatio(srcBmp: Bitmap?, landscape: Boolean, ratioControl: RatioControl?): Bitmap? {
        // A null bitmap or missing ratio passes the input through uncropped.
        if (ratioControl == null || srcBmp == null) return srcBmp
        // 照片方向与比例方向不一致时交换比例的宽高
        val outH = if (landscape && ratioControl.width != ratioControl.height) {
            if (ratioControl.width <= ratioControl.height) srcBmp.width > srcBmp.height
            else srcBmp.height > srcBmp.width
        } else false
        // A null result from SizeUtil keeps the source; otherwise first and second give the crop
        // width and height.
        val ratio = SizeUtil.adjustToRectInSide(
            srcBmp.width, srcBmp.height,
            if (outH) ratioControl.height else ratioControl.width,
            if (outH) ratioControl.width else ratioControl.height
        ) ?: return srcBmp
        val w = ratio.first
        val h = ratio.second
        // The source is returned as is when the crop would not change its size.
        if (w.toInt() == srcBmp.width && h.toInt() == srcBmp.height) return srcBmp
        if (w <= 0 || h <= 0) return srcBmp
        val bitmap = Bitmap.createBitmap(w.toInt(), h.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A centered window. Cropping 4000x3000 to 3000x3000 takes the source rect (500, 0, 3500,
        // 3000).
        val src = Rect(
            (srcBmp.width / 2f - w / 2f).toInt(),
            (srcBmp.height / 2f - h / 2f).toInt(),
            (srcBmp.width / 2f + w / 2f).toInt(),
            (srcBmp.height / 2f + h / 2f).toInt()
        )
        val dst = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // dst matches the crop size, so pixels are copied 1:1. srcBmp is not recycled and stays
        // with the caller.
        canvas.drawBitmap(srcBmp, src, dst, null)
        return bitmap
    }

    /**
     * postRotate turns about the origin, and createBitmap shifts the result into positive bounds.
     * A rotation of 90 or 270 swaps width and height; filter=true smooths the result.
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** 拍照保存：转换帧 → 缩放/镜像 → 面部检测 → 原图保存 → 滤镜处理 → 相框 → 保存 */
    fun captureAndSave(
        camera: CameraModel,
        imageFormatTypeConcat: BufferFrame,
        context: Context,
        imageFilter: GPUImageFilter,
        rotation: Int,
        flipH: Boolean,
        flipV: Boolean,
        drawPolaroid: Boolean,
        ratio: RatioControl?,
        isFront: Boolean,
        scaleMode: ScaleModel,
        isLivePhoto: Boolean,
        cameraSource: CameraSourceHelper? = null
    ): String? {

        // A failed lookup counts as unlimited memory, so the 200 MB gate below lets the capture
        // through.
        val availableMemory = try {
            val am = BaseApp.instance.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            mi.availMem
        } catch (e: Throwable) {
            Long.MAX_VALUE
        }
        // 可用内存不足 200MB 时放弃处理
        if (availableMemory < 200L * 1024L * 1024L) return null

        // Both flags are false unless the frame is mirrored. A mirrored frame at 90 or 270 sets
        // landscape; at 0 or 180 it sets portrait.
        val landscape = imageFormatTypeConcat.isMirror && imageFormatTypeConcat.rotation % 180 != 0
        val portrait = imageFormatTypeConcat.isMirror && imageFormatTypeConcat.rotation % 180 == 0

        // The frame is converted without rotation or flips; orientation is applied later in
        // processBitmap and the save copies.
        var srcBmp: Bitmap? = ImageConverter.convertToBitmap(imageFormatTypeConcat, 0, 0, false, false)

        // A line-type zoom below 1 upsamples the capture. Zoom 0.5 requests a scale of 2, which
        // limitScaleByMemory may cut down to 1.
        if (srcBmp != null && scaleMode.type == CameraViewModel.SCALE_TYPE_LINE && scaleMode.zoom < 1f) {
            val scale = 1f / scaleMode.zoom
            val bitmapScale = limitScaleByMemory(srcBmp, scale)
            if (bitmapScale > 1f) {
                val scaledWidth = (srcBmp.width * bitmapScale).toInt()
                val scaledHeight = (srcBmp.height * bitmapScale).toInt()
                srcBmp = Bitmap.createScaledBitmap(srcBmp, scaledWidth, scaledHeight, true)
            }
        }

        // The argument order depends on device rotation. A mirrored frame at 90 with device
        // rotation 0 sets landscape, giving flipBitmap(H=false, V=true).
        if (isFront && CameraSetting.frontImage && srcBmp != null && !isLivePhoto) {
            srcBmp = if (rotation % 180 == 0) flipBitmap(srcBmp, portrait, landscape)
            else flipBitmap(srcBmp, landscape, portrait)
        }

        // 存在特效滤镜时，在方向校正后的副本上检测人脸
        if (srcBmp != null && findEffectFilter(imageFilter) != null) {
            // Working on a copy means recycling the detection bitmap can never hit srcBmp.
            val faceBmp = srcBmp.copy(Bitmap.Config.ARGB_8888, false)
            val orientation = (imageFormatTypeConcat.rotation + rotation) % 360
            val processedFaceBmp = when {
                landscape || portrait -> flipBitmap(faceBmp, portrait, landscape)
                else -> faceBmp
            }
            val oriFaceBmp = if (orientation != 0) rotateBitmap(processedFaceBmp, orientation.toFloat()) else processedFaceBmp
            detectAndApplyFaces(oriFaceBmp, imageFilter)
            if (!oriFaceBmp.isRecycled) oriFaceBmp.recycle()
        }

        // 保存方向校正后的原图
        if (!isLivePhoto) {
            // The original is saved when the original setting or palette mode is on, into the
            // folder "<cameraCodeForTake>-original".
            if ((CameraSetting.original || cameraSource?.isPalette == true) && srcBmp != null) {
                val orientation = (imageFormatTypeConcat.rotation + rotation) % 360
                val processedOriginalBmp = when {
                    landscape || portrait -> flipBitmap(srcBmp, portrait, landscape)
                    else -> srcBmp
                }
                val oriOriginalBmp = if (orientation != 0) rotateBitmap(processedOriginalBmp, orientation.toFloat()) else processedOriginalBmp
                val originalPath = saveBitmapToCameraDir("${camera.cameraCodeForTake}-original", context, oriOriginalBmp)
                // The flipped or rotated copy is recycled unless it is srcBmp itself.
                if (oriOriginalBmp != srcBmp && !oriOriginalBmp.isRecycled) oriOriginalBmp.recycle()
                // The gallery export runs on an IO coroutine and returns immediately. originalPath
                // can be stored on cameraSource before the export finishes.
                if (CameraSetting.original && context.hasStoragePermission() && !PhotoSpliceActivity.spliceState.isSpliceMode) {
                    GlobalScope.launch(Dispatchers.IO) {
                        try {
                            if (!originalPath.isNullOrEmpty()) {
                                val file = File(originalPath)
                                if (file.exists()) {
                                    file.saveToGallery()
                                    // 调色板模式下保留工作副本
                                    if (!(cameraSource?.isPalette ?: false)) try { file.delete() } catch (_: Throwable) {}
                                }
                            }
                        } catch (_: Throwable) {}
                    }
                }
                if (cameraSource != null && cameraSource.isPalette) {
                    cameraSource.originalPath = originalPath
                }
            }
        }

        // 超过 imageMaxSize 时先缩小处理，处理后再放大回原尺寸
        val maxSize = OnlineParams.imageMaxSize
        // The same downscale as saveUrlPhoto, but the scale-back below is a plain multiply with no
        // 4000 floor. For 8000x6000 with a limit of 4000, srcScale is 2: the image is processed at
        // 4000x3000 and returned at 8000x6000.
        var srcScale = -1f
        if (srcBmp != null && (srcBmp.width > maxSize || srcBmp.height > maxSize)) {
            srcScale = max(srcBmp.width / maxSize.toFloat(), srcBmp.height / maxSize.toFloat())
        }
        if (srcScale != -1f) {
            srcBmp = Bitmap.createScaledBitmap(srcBmp!!, (srcBmp.width / srcScale).toInt(), (srcBmp.height / srcScale).toInt(), true)
        }
        // ori becomes the canvas orientation and rotation the image orientation. portrait and
        // landscape are passed as the horizontal and vertical flips.
        val ori = (imageFormatTypeConcat.rotation + rotation) % 360
        // The offscreen pass in processBitmap destroys imageFilter, so it cannot be used after this call.
        var fixedBmp = if (srcBmp == null) null else processBitmap(srcBmp, imageFilter, ori, rotation, portrait, landscape, drawPolaroid, true, ratio)
        if (fixedBmp != null && srcScale != -1f) fixedBmp = Bitmap.createScaledBitmap(fixedBmp, (fixedBmp.width * srcScale).toInt(), (fixedBmp.height * srcScale).toInt(), true)

        // This recycles the bitmap that was just processed (the downscaled one when srcScale
        // applied).
        if (srcBmp != null && !srcBmp.isRecycled) srcBmp.recycle()
        var resultBitmap = fixedBmp

        // 非实况、非拼图模式下叠加相框
        if (resultBitmap != null && !isLivePhoto && cameraSource != null && !PhotoSpliceActivity.spliceState.isSpliceMode) {
            cameraSource.reloadFrame()
            val pfd = cameraSource.frameData
            if (pfd != null) {
                // On success, applyFrame has already recycled the input. On failure, the unframed
                // result is saved.
                try { resultBitmap = applyFrame(resultBitmap, pfd, cameraSource) } catch (_: Throwable) {}
            }
        }
        return resultBitmap?.let { saveBitmapToCameraDir(camera.cameraCodeForTake, context, it, false) }
    }

    /**
     * 用 Canvas 把照片绘制到相框的位置区域，再叠加相框图片（照片在底，相框在上）。
     * 横图使用旋转 90° 的相框。
     */
    fun applyFrame(bitmap: Bitmap, frameData: JSONObject, cameraSource: CameraSourceHelper): Bitmap {
        // The frame key is picked from width/height. 3000x4000 (0.75) takes frame_3x4 upright,
        // 4000x3000 (1.33) takes frame_3x4 rotated, 1:1 takes frame_1x1, and 16:9 (1.78) takes
        // frame_9x16 rotated.
        val ratio = bitmap.width.toFloat() / bitmap.height

        // 根据照片比例选择相框
        val frameKey = when {
            ratio < 0.66f -> "frame_9x16"
            ratio < 0.875f -> "frame_3x4"
            ratio < 1.166f -> "frame_1x1"
            ratio < 1.55f -> "frame_3x4"
            else -> "frame_9x16"
        }
        // Rotation applies exactly to ratios of 1.166 and above.
        val isRotate = !(ratio < 1.166f)

        // Expects items.<key> to hold a file name and a position object. A missing piece returns
        // the input unchanged and not recycled.
        val items = frameData.getJSONObject("items")
        val mapping = items?.getJSONObject(frameKey) ?: return bitmap
        val filePath = mapping.getString("file")
        val posObj = mapping.getJSONObject("position") ?: return bitmap
        if (filePath.isNullOrEmpty()) return bitmap

        val frameBitmap = cameraSource.getFrameResource(filePath) ?: return bitmap

        // fastjson's getIntValue gives 0 for a missing key.
        var width = posObj.getIntValue("width")
        var height = posObj.getIntValue("height")
        // 可用内存不足时按比例缩小相框尺寸
        val scale = availableMemoryScale(width, height)
        var lx = posObj.getIntValue("lx")
        var ly = posObj.getIntValue("ly")
        var rx = posObj.getIntValue("rx")
        var ry = posObj.getIntValue("ry")
        if (scale < 1f) {
            width = (width * scale).toInt()
            height = (height * scale).toInt()
            lx = (lx * scale).toInt()
            ly = (ly * scale).toInt()
            rx = (rx * scale).toInt()
            ry = (scale * ry).toInt()
        }

        // 旋转 90° 时画布宽高互换，照片区域换算到旋转后的坐标系
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        // Maps the portrait frame's photo area onto a canvas turned 90°. A 1000x1500 frame with
        // area (100, 150)–(900, 1200) becomes a 1500x1000 canvas with area left 150, top 100,
        // right 1200, bottom 900.
        if (isRotate) {
            top = width - rx
            bottom = width - lx
            left = ly
            right = ry
            val temp = height
            height = width
            width = temp
        } else {
            left = lx
            top = ly
            right = rx
            bottom = ry
        }
        var photoW = right - left
        var photoH = bottom - top
        val photoWF = photoW.toFloat()
        val photoHF = photoH.toFloat()
        // Uses the larger ratio so the photo covers the area. Above 1 the photo is smaller than
        // the area, so the canvas is enlarged instead of the photo; a 700x525 photo in a 1050x800
        // area enlarges everything by about 1.524.
        var imageScale = max(photoWF * 1.0f / bitmap.width, photoHF * 1.0f / bitmap.height)
        // 照片小于相框区域时放大画布，照片按原尺寸绘制
        if (imageScale > 1f) {
            width = (width * imageScale).toInt()
            height = (height * imageScale).toInt()
            left = (left * imageScale).toInt()
            top = (top * imageScale).toInt()
            right = (right * imageScale).toInt()
            bottom = (bottom * imageScale).toInt()
            photoW = (photoWF * imageScale).toInt()
            photoH = (photoHF * imageScale).toInt()
            imageScale = 1f
        }

        // 中心裁剪照片以适配相框区域比例
        val scaledHeight = (bitmap.height * imageScale).toInt()
        var cropX = ((((bitmap.width * imageScale).toInt() - photoW) / 2) / imageScale).toInt()
        var cropY = (((scaledHeight - photoH) / 2) / imageScale).toInt()
        if (cropX < 0) cropX = 0
        if (cropY < 0) cropY = 0
        val src = Rect(cropX, cropY, bitmap.width - cropX, bitmap.height - cropY)

        // White shows wherever neither the photo nor the frame art covers the canvas.
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        // The photo is drawn first, so the frame art is layered on top of it.
        canvas.drawBitmap(bitmap, src, Rect(left, top, right, bottom), Paint())
        if (isRotate) {
            // Draws the frame at its unrotated size, centered, then rotates by -90°. On a
            // 1500x1000 canvas the rect is (250, -250, 1250, 1250), which after rotation fills the
            // canvas.
            canvas.rotate(-90f, result.width / 2f, result.height / 2f)
            val adjustedX = (width - height) / 2
            val adjustedY = (height - width) / 2
            canvas.drawBitmap(
                frameBitmap,
                Rect(0, 0, frameBitmap.width, frameBitmap.height),
                Rect(adjustedX, adjustedY, height + adjustedX, width + adjustedY),
                Paint()
            )
        } else {
            canvas.drawBitmap(
                frameBitmap,
                Rect(0, 0, frameBitmap.width, frameBitmap.height),
                Rect(0, 0, result.width, result.height),
                Paint()
            )
        }
        // The input is recycled whenever a framed bitmap is returned, so callers must switch to
        // the result.
        bitmap.recycle()
        return result
    }

    // === 日期水印 ===

    // 在照片右下角绘制日期水印，字体/颜色/格式由 CameraSetting.timeSampleStyle 决定
    fun drawTimestamp(ctx: Context, bitmap: Bitmap) {
        // Style 0 and any unknown style share these defaults.
        var datePattern = "\"yy MM dd"
        var loc: Locale = Locale.CHINA
        val style = CameraSetting.timeSampleStyle
        val paint = TextPaint()
        // The text size is 5% of the width, so a 4000 px wide photo gets 200 px text.
        paint.textSize = bitmap.width * 0.05f
        paint.textAlign = Paint.Align.CENTER
        var fontPath = "font/time_style_00.otf"
        // Styles 1 to 3 change color, font and pattern; only style 2 switches to the US locale.
        when (style) {
            0 -> {
                paint.color = Color.parseColor("#C8B38B")
            }
            1 -> {
                paint.color = Color.parseColor("#FFFA851E")
                fontPath = "font/time_style_01.ttf"
                datePattern = "yyyy/MM/dd"
            }
            2 -> {
                paint.color = Color.parseColor("#FFFFFF")
                fontPath = "font/time_style_02.ttf"
                datePattern = "MMM. dd yyyy"
                loc = Locale.US
            }
            3 -> {
                paint.color = Color.parseColor("#AEA950")
                fontPath = "font/time_style_03.ttf"
                datePattern = "yyyy-MM-dd"
            }
            else -> {
                paint.color = Color.parseColor("#C8B38B")
            }
        }
        // If the font cannot be loaded, the default typeface stays.
        try {
            paint.typeface = Typeface.createFromAsset(ctx.getAssets(), fontPath)
        } catch (_: Throwable) {}
        val sampleShowTime = CameraSetting.sampleShowTime
        // Formats CameraSetting.sampleShowTime with the chosen pattern and locale.
        val dateText = secToTime(sampleShowTime, datePattern, loc)
        val dateWidth = paint.measureText(dateText)
        // 文本居中绘制，x 取右边距减去半个文本宽度
        val dateMarginRight = bitmap.width * 0.0599315f
        val dateHeight = bitmap.width * 0.0513698f
        val x = (bitmap.width - dateMarginRight) - dateWidth / 2
        val y = (bitmap.height - dateHeight)
        // Drawing happens in place, so the bitmap must be mutable or the Canvas constructor
        // throws.
        val canvas = Canvas(bitmap)
        canvas.drawText(dateText, x, y, paint)
    }
}
