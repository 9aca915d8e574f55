package com.tc.gpuimage.filter

import android.os.SystemClock
import com.tc.gpuimage.filter.xt.BLEND_SCREEN

/**
 * Bubbles: the bubble picture (setImagePath) tiles the frame and rises slowly, screened over the
 * image at opacity.
 */
class BubbleFilter : OverlayFilter(BLEND_SCREEN, "clip" to 0f, "speed" to 0.08f) {

    private val start = SystemClock.uptimeMillis()

    override fun onDrawArraysPre() {
        val seconds = (SystemClock.uptimeMillis() - start) / 1000f
        // The picture repeats, so moving its place up by a fraction of a tile loops seamlessly.
        setParam("placeY", -((seconds * params["speed"]) % 1f))
        super.onDrawArraysPre()
    }
}
