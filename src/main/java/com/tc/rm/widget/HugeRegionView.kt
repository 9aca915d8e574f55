package com.tc.rm.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * Shows an image too large for one texture (a long collage): the image goes to a temporary file
 * (HugeImageHolder) and is decoded from it at the view's width, in strips of at most STRIP_HEIGHT
 * image rows each, its height following the image.
 */
class HugeRegionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val holder = HugeImageHolder(context)
    private var imageWidth = 0
    private var imageHeight = 0
    private var shown: List<Pair<Bitmap, Rect>>? = null
    private val dst = Rect()

    fun setImageBitmap(bitmap: Bitmap) {
        holder.release()
        holder.loadBitmap(bitmap)
        imageWidth = bitmap.width
        imageHeight = bitmap.height
        shown = null
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (imageWidth <= 0 || width <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        setMeasuredDimension(width, (width.toLong() * imageHeight / imageWidth).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The strips decoded once stay shown after a detach has released the decoder.
        val decoder = holder.getRegionDecoder()
        if (shown == null && width > 0 && decoder != null) {
            // The smallest power-of-two sample that still covers the view's width.
            var sample = 1
            while (imageWidth / (sample * 2) >= width) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            shown = (0 until imageHeight step STRIP_HEIGHT).mapNotNull { top ->
                val strip = Rect(0, top, imageWidth, minOf(imageHeight, top + STRIP_HEIGHT))
                decoder.decodeRegion(strip, options)?.let { it to strip }
            }
        }
        shown?.forEach { (bitmap, strip) ->
            dst.set(0, (strip.top.toLong() * height / imageHeight).toInt(), width, (strip.bottom.toLong() * height / imageHeight).toInt())
            canvas.drawBitmap(bitmap, null, dst, null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        holder.release()
    }

    companion object {
        /** Image rows per decoded strip, so that no strip is taller than a texture may be. */
        private const val STRIP_HEIGHT = 2048
    }
}
