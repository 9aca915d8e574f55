package com.tc.rm.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Holds a live photo's clip over its image: a long press starts the clip and lifting the finger
 * stops it. Without a listener (a still photo) touches pass through to the image below.
 */
class TouchVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: VideoPlaybackListener? = null
    private var playing = false

    private val startRunnable = Runnable {
        playing = true
        listener?.videoStart()
    }

    fun setVideoPlaybackListener(listener: VideoPlaybackListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (listener == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN ->
                postDelayed(startRunnable, ViewConfiguration.getLongPressTimeout().toLong())

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                removeCallbacks(startRunnable)
                if (playing) {
                    playing = false
                    listener?.videoStop()
                }
            }
        }
        return true
    }
}
