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
 * (HugeImageHolder) and is decoded from it at the view's width, its height following the image.
 */
class HugeRegionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val holder = HugeImageHolder(context)
    private var imageWidth = 0
    private var imageHeight = 0
    private var shown: Bitmap? = null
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
        val decoder = holder.getRegionDecoder() ?: return
        if (shown == null && width > 0) {
            // The smallest power-of-two sample that still covers the view's width.
            var sample = 1
            while (imageWidth / (sample * 2) >= width) sample *= 2
            shown = decoder.decodeRegion(Rect(0, 0, imageWidth, imageHeight), BitmapFactory.Options().apply { inSampleSize = sample })
        }
        val bitmap = shown ?: return
        dst.set(0, 0, width, height)
        canvas.drawBitmap(bitmap, null, dst, null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        holder.release()
    }
}
