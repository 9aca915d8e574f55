package com.tc.rm.camera.pop.time

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The date-stamp preview text: filled in textColor over an outline in strokeColor, with a shadow
 * in shadowColor, as TimerHelper stamps it on a photo.
 */
class TimeStyleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var strokeColor = currentTextColor

    fun setValue(textColor: Int, strokeColor: Int, shadowColor: Int) {
        this.strokeColor = strokeColor
        setShadowLayer(2f, 1f, 1f, shadowColor)
        setTextColor(textColor)
    }

    override fun onDraw(canvas: Canvas) {
        // The outline is the text's layout drawn once with a stroking paint, under the fill.
        layout?.let {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = textSize / 8
            paint.color = strokeColor
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
            it.draw(canvas)
            canvas.restore()
            paint.style = Paint.Style.FILL
        }
        super.onDraw(canvas)
    }
}
