/*
 * Shows a white view at full opacity, fades it out over 300 ms and then hides it, each time
 * takeAnimation is called.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A white flash over the preview when the shutter fires.
 */
class CameraFlashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    init {
        setBackgroundColor(Color.WHITE)
        visibility = GONE
    }

    fun takeAnimation() {
        // Cancelling a fade still in progress restarts the flash from full white on quick repeated
        // shots.
        animate().cancel()
        alpha = 1f
        visibility = VISIBLE
        animate().alpha(0f).setDuration(300).withEndAction { visibility = GONE }.start()
    }
}
