/*
 * Pulses the button: it grows to 1.3 times its size over 300 ms, then shrinks back over another
 * 300 ms.
 */
package com.tc.rm.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The live-photo button; it pulses while a live photo starts recording.
 */
class LivePhotoAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun playAnimation() {
        // Cancelling and resetting the scale means a repeated call starts from normal size, not
        // from the middle of a pulse.
        animate().cancel()
        scaleX = 1f
        scaleY = 1f
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(300).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }.start()
    }
}
