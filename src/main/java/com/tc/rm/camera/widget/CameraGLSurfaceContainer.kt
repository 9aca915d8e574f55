/*
 * A FrameLayout that fills itself with a single CameraGLSurfaceView and forwards start, capture,
 * rotation, focus and destroy calls to it.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.tc.rm.camera.TakeResult

/**
 * Holds the camera preview in the surface layout; taps focus, the shutter takes through it.
 */
class CameraGLSurfaceContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val surfaceView = CameraGLSurfaceView(context)

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun startCamera() {
        surfaceView.startCamera()
    }

    fun takePicture(result: TakeResult) {
        surfaceView.takePicture(context, result)
    }

    fun setRotate(rotate: Int) {
        surfaceView.setRotate(rotate)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes every touch, so the whole gesture arrives here. Focus starts
        // only on ACTION_UP, which is not matched when a second finger lifts (ACTION_POINTER_UP).
        if (event.action == MotionEvent.ACTION_UP) surfaceView.startFocus(event)
        return true
    }

    fun onDestroy() {
        surfaceView.onDestroy()
    }
}
