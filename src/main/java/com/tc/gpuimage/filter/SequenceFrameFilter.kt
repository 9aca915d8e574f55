/*
 * Chains two passes through ConcatFilter: a lookup-table pass, then an OverlayFilter that shows
 * the animation. setResource loads the table and the frames once. onDraw picks the frame for the
 * elapsed time on every draw and hands it to the overlay only when the index changes, placing it
 * to keep the frame's aspect. A video path instead lets the overlay play it on its own thread.
 */
package com.tc.gpuimage.filter

import android.graphics.Bitmap
import android.os.SystemClock
import java.io.File
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A sequence-frame effect: the image goes through the effect's lookup table ("filter.png"), then
 * the frames of the animation play over it at mix, centred on (anchorX, anchorY) across the full
 * width. The frames come from a video, a folder of pictures, or one picture holding frameCount
 * frames stacked top to bottom.
 */
class SequenceFrameFilter : ConcatFilter() {

    /**
     * Starts at intensity 0; setResource raises it to 1 only when the table decodes.
     */
    private val lut by lazy { LutIntensityFilter().apply { intensity = 0f } }
    private val overlay by lazy { OverlayFilter() }
    private var frames: List<Bitmap> = emptyList()
    private var shownFrame = -1
    private var anchorX = 0.5f
    private var anchorY = 0.5f
    private val start = SystemClock.uptimeMillis()

    override val passes: List<GPUImageFilter> by lazy {
        listOf(lut, overlay)
    }

    fun setMix(mix: Float) {
        overlay.setOpacity(mix)
    }

    fun setAnchorX(x: Float) {
        anchorX = x
    }

    fun setAnchorY(y: Float) {
        anchorY = y
    }

    fun setResource(framePath: String?, frameName: String, frameCount: Int, videoPath: String?, lutPath: String) {
        OverlayFilter.loadBitmap(lutPath)?.let {
            lut.setBitmapAlways(it)
            lut.intensity = 1f
        }
        // Drops the old frames and stops any video the overlay was playing before new ones load.
        shownFrame = -1
        frames = emptyList()
        overlay.setImagePath(null)
        // An existing video wins over the frames; a missing video file falls through to framePath.
        if (videoPath != null && File(videoPath).exists()) {
            overlay.setImagePath(videoPath)
            return
        }
        val path = framePath ?: return
        val folder = File(path)
        frames = if (folder.isDirectory) {
            folder.listFiles()?.filter { it.isFile && !it.name.startsWith(".") }?.sortedBy { it.name }
                ?.mapNotNull { OverlayFilter.loadBitmap(it.absolutePath) }.orEmpty()
        } else {
            // A path that does not decode is retried as frameName in the same folder.
            val sheet = OverlayFilter.loadBitmap(path) ?: OverlayFilter.loadBitmap(File(folder.parentFile, frameName).path)
            split(sheet, frameCount)
        }
    }

    private fun split(sheet: Bitmap?, count: Int): List<Bitmap> {
        sheet ?: return emptyList()
        // One frame, or a sheet shorter than the count, is shown whole. Example: a 200x1005 sheet
        // with count 10 gives ten 200x100 frames, and the 5 leftover rows are dropped.
        if (count <= 1 || sheet.height < count) return listOf(sheet)
        val height = sheet.height / count
        return (0 until count).map { Bitmap.createBitmap(sheet, 0, it * height, sheet.width, height) }
    }

    override fun onDraw(
        originChainTextureId: Int,
        cubeBuffer: FloatBuffer?,
        textureBuffer: FloatBuffer?,
        cubeBuffer2: FloatBuffer?, frameBuffers: IntArray?, frameBufferTextures: IntArray?, maxLoop: Int
    ) {
        if (frames.isNotEmpty()) {
            // Example: 700 ms after start with 4 frames, 700 / 66 = 10 and 10 % 4 = 2.
            val index = (((SystemClock.uptimeMillis() - start) / FRAME_MS) % frames.size).toInt()
            if (index != shownFrame) {
                val frame = frames[index]
                overlay.setBitmapAlways(frame)
                if (outputWidth > 0 && outputHeight > 0) {
                    // Frame height as a share of the output height when the frame spans the full
                    // width, e.g. 100x50 on 1080x1920 gives 0.5 * 1080 / 1920 = 0.28125.
                    val height = frame.height.toFloat() / frame.width * outputWidth / outputHeight
                    overlay.setPlace(anchorX - 0.5f, anchorY - height / 2f, 1f, height)
                }
                shownFrame = index
            }
        }
        super.onDraw(originChainTextureId, cubeBuffer, textureBuffer, cubeBuffer2, frameBuffers, frameBufferTextures, maxLoop)
    }

    companion object {
        private const val FRAME_MS = 66L
    }
}
