package com.tc.rm.camera.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The palette pop's image frame: takes the photo's aspect ratio (changeRatio), fitted inside the
 * space it is given, so the preview shows the whole photo undistorted.
 */
class PaletteFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var ratio = 0f

    /** Width over height of bitmap; a null bitmap keeps the frame as laid out. */
    fun changeRatio(bitmap: Bitmap?) {
        ratio = if (bitmap == null || bitmap.height == 0) 0f else bitmap.width.toFloat() / bitmap.height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (ratio <= 0f || width == 0 || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var w = width
        var h = (width / ratio).toInt()
        if (h > height) {
            h = height
            w = (height * ratio).toInt()
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }
}
