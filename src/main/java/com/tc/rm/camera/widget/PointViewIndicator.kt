/*
 * Draws count dots centred across the width and spaced four radii apart. The selected dot is
 * opaque white and the rest are translucent; the view hides itself when there is at most one page.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** Page dots under the previews of the camera detail page: count dots, the selected one opaque. */
class PointViewIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * A 3dp radius converted to pixels.
     */
    private val radius = 3 * resources.displayMetrics.density

    var count = 0
        set(value) {
            field = value
            // A count of 0 or 1 hides the view.
            visibility = if (value > 1) VISIBLE else GONE
            invalidate()
        }

    /**
     * Not range-checked; a value outside 0 until count leaves every dot translucent.
     */
    var selected = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = radius * 4
        // The x of the first dot's centre. For example, width 300, radius 6 and count 3 give step
        // 24 and start (300 - 48) / 2 = 126, so the dots sit at 126, 150 and 174.
        val start = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == selected) Color.WHITE else Color.argb(100, 255, 255, 255)
            canvas.drawCircle(start + i * step, height / 2f, radius, paint)
        }
    }
}
