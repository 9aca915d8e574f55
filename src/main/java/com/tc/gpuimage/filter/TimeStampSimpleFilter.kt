/*
 * Renders the stamp text to a bitmap on the CPU and lets OverlayFilter lay it over the frame.
 * setTimeStamp draws the bitmap and clears placedFor. The next onDrawArraysPre computes the place
 * and angle for the output size, and does so again only when that size changes, before the
 * uniforms are uploaded.
 */
package com.tc.gpuimage.filter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface

/**
 * Prints the date stamp into a corner of the photo: the text of TimeStampInfo in its colour, with
 * stroke and shadow, in its typeface, at align, turned by rotation.
 */
class TimeStampSimpleFilter : OverlayFilter() {

    enum class ALIGN { BOTTOMLEFT, BOTTOMRIGHT }

    enum class ROTATION { ROTATION_0, ROTATION_90 }

    data class TimeStampInfo(
        val time: String,
        val color: Int,
        val strokeColor: Int,
        val shadowColor: Int,
        val typeface: Typeface?,
        val align: ALIGN,
        val rotation: ROTATION
    )

    private var info: TimeStampInfo? = null
    private var stamp: Bitmap? = null
    /**
     * Output size the current place was computed for; empty forces a new placement.
     */
    private var placedFor = ""

    fun setTimeStamp(timeStamp: TimeStampInfo) {
        info = timeStamp
        stamp = draw(timeStamp)
        // Text with no width gives no bitmap, so a blank 1x1 picture replaces the old stamp.
        setBitmapAlways(stamp ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        placedFor = ""
    }

    override fun onDrawArraysPre() {
        val picture = stamp
        val current = info
        if (picture != null && current != null && outputWidth > 0 && outputHeight > 0) {
            val key = "${outputWidth}x$outputHeight"
            if (key != placedFor) {
                place(picture, current)
                placedFor = key
            }
        }
        // Placement runs first so the new place and angle go into this draw's upload.
        super.onDrawArraysPre()
    }

    /** The stamp's text height is a twentieth of the short side, 5% in from the corner. */
    private fun place(picture: Bitmap, info: TimeStampInfo) {
        val turned = info.rotation == ROTATION.ROTATION_90
        val shortSide = minOf(outputWidth, outputHeight).toFloat()
        // Example: on 1080x1920 the short side is 1080, so the 64 px text becomes 54 px and scale
        // is 0.84375.
        val scale = shortSide / 20f / TEXT_SIZE
        // Sizes as they appear on the photo (a quarter turn swaps them) and the unturned ones the
        // shader places before turning.
        val shownW = (if (turned) picture.height else picture.width) * scale / outputWidth
        val shownH = (if (turned) picture.width else picture.height) * scale / outputHeight
        val w = picture.width * scale / outputWidth
        val h = picture.height * scale / outputHeight
        val marginX = 0.05f * shortSide / outputWidth
        val marginY = 0.05f * shortSide / outputHeight
        val centreX = if (info.align == ALIGN.BOTTOMLEFT) marginX + shownW / 2f else 1f - marginX - shownW / 2f
        // Bottom corners sit near y = 1, so y runs downward in place units.
        val centreY = 1f - marginY - shownH / 2f
        setPlace(centreX - w / 2f, centreY - h / 2f, w, h)
        setParam("angle", if (turned) 90f else 0f)
    }

    private fun draw(info: TimeStampInfo): Bitmap? {
        val lines = info.time.split("\n")
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = TEXT_SIZE
            typeface = info.typeface
        }
        val width = lines.maxOf { paint.measureText(it) }.toInt() + PADDING * 2
        val lineHeight = paint.fontSpacing
        val height = (lineHeight * lines.size).toInt() + PADDING * 2
        // Checked after padding is added, so only text whose every line measures zero returns
        // null.
        if (width <= PADDING * 2) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        lines.forEachIndexed { index, line ->
            val y = PADDING - paint.ascent() + index * lineHeight
            paint.style = Paint.Style.FILL
            paint.color = info.shadowColor
            // Each line has three layers: a fill offset 3 px as shadow, a 4 px stroke outline,
            // then the fill on top.
            canvas.drawText(line, PADDING + 3f, y + 3f, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 4f
            paint.color = info.strokeColor
            canvas.drawText(line, PADDING.toFloat(), y, paint)
            paint.style = Paint.Style.FILL
            paint.color = info.color
            canvas.drawText(line, PADDING.toFloat(), y, paint)
        }
        return bitmap
    }

    companion object {
        private const val TEXT_SIZE = 64f
        private const val PADDING = 8
    }
}
