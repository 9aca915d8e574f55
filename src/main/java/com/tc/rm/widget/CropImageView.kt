package com.tc.rm.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The crop area's image: drawn through its own matrix (scale, then translation), which
 * CropAnimationRunnable eases to a target.
 */
class CropImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val drawMatrix = Matrix()
    var currentScale = 1f
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun onDraw(canvas: Canvas) {
        imageMatrix = drawMatrix
        super.onDraw(canvas)
    }

    companion object {
        fun matrixOf(view: CropImageView): Matrix = view.drawMatrix

        fun applyScale(view: CropImageView, scale: Float) {
            view.currentScale = scale
        }
    }
}
