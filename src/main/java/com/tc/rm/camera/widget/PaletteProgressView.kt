/*
 * Draws a translucent white track across the full width, then an opaque white fill from the left
 * edge covering the progress fraction of the width.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar showing one value (0..1) of the PaletteView it is bound to.
 */
class PaletteProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var paletteView: PaletteView? = null
        private set
    /**
     * Starts full.
     */
    var progress = 1f
        private set

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = 0x33ffffff }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = 0xffffffff.toInt() }

    fun bindPaletteView(view: PaletteView) {
        paletteView = view
    }

    fun changeProgress(value: Float) {
        // Out-of-range input is clamped, for example 1.3 becomes 1 and -0.2 becomes 0.
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), trackPaint)
        // For example, a width of 200 with progress 0.25 fills x from 0 to 50.
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), fillPaint)
    }
}
