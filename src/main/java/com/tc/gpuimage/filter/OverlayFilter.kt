package com.tc.gpuimage.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import com.tc.gpuimage.GpuContext
import java.io.File
import com.tc.gpuimage.filter.xt.BLEND_NORMAL_WITH_ALPHA

/**
 * Lays a picture or the running frames of a video over the image: blendMode (BlendModes numbering)
 * at opacity, placed by placeX/placeY/placeW/placeH (image units, whole frame by default), turned
 * by angle degrees. setImagePath takes an asset path ("camera/...", "file:///android_asset/...")
 * or a file path; a .mp4 path plays the video in a loop.
 */
open class OverlayFilter(blendMode: Int = BLEND_NORMAL_WITH_ALPHA, vararg defaults: Pair<String, Float>) :
    TextureBlendFilter(
        "glsl/effect/texture_blend_fs.glsl",
        "opacity" to 1f, "blendMode" to blendMode.toFloat(), "clip" to 1f,
        "placeX" to 0f, "placeY" to 0f, "placeW" to 1f, "placeH" to 1f,
        "place2X" to 0f, "place2Y" to 0f, "place2W" to 0f, "place2H" to 0f, "angle" to 0f,
        *defaults
    ) {

    @Volatile
    private var video: VideoFrames? = null

    /** Position (milliseconds) of the video frame shown last, 0 without a video. */
    val timeMillis: Long
        get() = video?.position ?: 0L

    fun setOpacity(opacity: Float) {
        setParam("opacity", opacity)
    }

    fun setPlace(x: Float, y: Float, width: Float, height: Float) {
        setParam("placeX", x)
        setParam("placeY", y)
        setParam("placeW", width)
        setParam("placeH", height)
    }

    /** A video named by "resource" plays like one given to setImagePath. */
    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("resource")?.toString()?.takeIf { isVideo(it) }?.let { resource ->
            val root = map["filter_config_local_root_path"]?.toString().orEmpty()
            setImagePath(if (root.isEmpty()) resource else "$root/$resource")
        }
    }

    fun setImagePath(path: String?) {
        video?.finish()
        video = null
        if (path.isNullOrEmpty()) {
            return
        }
        if (isVideo(path)) {
            video = VideoFrames(path) { setBitmapAlways(it) }.also { it.isDaemon = true; it.start() }
        } else {
            loadBitmap(path)?.let { setBitmapAlways(it) }
        }
    }

    override fun onDestroy() {
        video?.finish()
        video = null
        super.onDestroy()
    }

    /** Decodes the frames of a video in a loop on its own thread and hands each to onFrame. */
    private class VideoFrames(private val path: String, private val onFrame: (Bitmap) -> Unit) : Thread("OverlayVideo") {
        @Volatile
        private var running = true

        @Volatile
        var position = 0L

        fun finish() {
            running = false
            interrupt()
        }

        override fun run() {
            val retriever = MediaMetadataRetriever()
            try {
                val asset = assetPath(path)
                if (asset != null) {
                    GpuContext.instance.context.assets.openFd(asset).use {
                        retriever.setDataSource(it.fileDescriptor, it.startOffset, it.length)
                    }
                } else {
                    retriever.setDataSource(path)
                }
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()?.takeIf { it > 0 } ?: return
                val start = SystemClock.uptimeMillis()
                while (running) {
                    position = (SystemClock.uptimeMillis() - start) % duration
                    // A frame decoded while finish() was called is dropped, not handed over.
                    retriever.getFrameAtTime(position * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                        ?.takeIf { running }?.let(onFrame)
                    sleep(FRAME_INTERVAL_MS)
                }
            } catch (ignore: InterruptedException) {
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                retriever.release()
            }
        }
    }

    companion object {
        private const val FRAME_INTERVAL_MS = 40L

        private fun isVideo(path: String) = path.endsWith(".mp4", true) || path.endsWith(".mov", true)

        /** The asset path for "file:///android_asset/x" and relative paths, null for file paths. */
        fun assetPath(path: String): String? = when {
            path.startsWith("file:///android_asset/") -> path.substring(22)
            path.startsWith("/") -> null
            else -> path
        }

        fun loadBitmap(path: String?): Bitmap? {
            path ?: return null
            return try {
                val asset = assetPath(path)
                if (asset != null) {
                    GpuContext.instance.context.assets.open(asset).use { BitmapFactory.decodeStream(it) }
                } else {
                    File(path).inputStream().use { BitmapFactory.decodeStream(it) }
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
