/*
 * Turns touches on a pad into directions. A press picks its direction once, from where it lands,
 * reports onDirectionStart and posts repeatRunnable. That runnable reports onDirectionRepeat every
 * repeatInterval and posts itself again while current is set. Release or cancel stops the chain
 * and reports onDirectionEnd for the pressed direction.
 */
package com.tc.rm.camera_manager.gz

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.min

/**
 * The GZ panel's D-pad: a press on one of its four sides (or its centre button) reports that
 * direction, and a held press repeats it every repeat interval until it is released.
 */
class AreaControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class Direction { UP, DOWN, LEFT, RIGHT, CENTER }

    interface OnDirectionListener {
        fun onDirectionStart(direction: Direction)
        fun onDirectionEnd(direction: Direction)
        fun onDirectionRepeat(direction: Direction)
    }

    private var repeatInterval = 200L
    private var centerRadiusRatio = 0.1f
    private var listener: OnDirectionListener? = null
    private var current: Direction? = null

    /**
     * repeatInterval is read on every run, so a new interval takes effect at the next post; the
     * chain ends by itself once current is null.
     */
    private val repeatRunnable = object : Runnable {
        override fun run() {
            val direction = current ?: return
            listener?.onDirectionRepeat(direction)
            postDelayed(this, repeatInterval)
        }
    }

    fun setRepeatInterval(interval: Int) {
        repeatInterval = interval.toLong()
    }

    fun setCenterButtonRadiusRatio(ratio: Float) {
        centerRadiusRatio = ratio
    }

    fun setOnDirectionListener(listener: OnDirectionListener) {
        this.listener = listener
    }

    /** The side of the pad under (x, y); the centre button inside centerRadiusRatio of the size. */
    fun directionAt(x: Float, y: Float): Direction {
        val dx = x - width / 2f
        val dy = y - height / 2f
        // For example, on a 200 by 200 view with ratio 0.1 the centre button covers 20 px around
        // (100, 100); a touch at (150, 100) has dx 50 and dy 0 and gives RIGHT.
        if (hypot(dx, dy) <= min(width, height) * centerRadiusRatio) return Direction.CENTER
        // When |dx| equals |dy| the vertical branch wins, so (150, 150) gives DOWN.
        return if (abs(dx) > abs(dy)) {
            if (dx > 0) Direction.RIGHT else Direction.LEFT
        } else {
            if (dy > 0) Direction.DOWN else Direction.UP
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val direction = directionAt(event.x, event.y)
                current = direction
                listener?.onDirectionStart(direction)
                // The first repeat comes one full interval after the press, not at once; moving
                // the finger later does not change current.
                postDelayed(repeatRunnable, repeatInterval)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Callbacks are removed before current is cleared, so no repeat is reported after
                // onDirectionEnd.
                removeCallbacks(repeatRunnable)
                current?.let { listener?.onDirectionEnd(it) }
                current = null
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the later UP
        // or CANCEL.
        return true
    }
}
