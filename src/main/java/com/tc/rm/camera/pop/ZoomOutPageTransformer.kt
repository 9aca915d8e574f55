/*
 * Shrinks ViewPager pages as they move away from their resting slot, scaling the page's first
 * child, or the page itself when it has no children, between 0.9 and 1.
 */
package com.tc.rm.camera.pop

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        if (view.parent == null) return
        // This is the fractional part of the page's left edge measured in page widths; a left of
        // twice the width gives factor 2 and pos 0.
        val factor = view.left * 1f / view.width
        val pos = factor - factor.toInt()
        // The offset is minus the distance between position and pos, capped at -0.3. For example,
        // position 0.5 with pos 0 gives -0.3 and so scale 0.9.
        val scrollXOffset = (if (position > pos) {
            val ranger = pos - position
            if (ranger < -0.3f) -0.3f else ranger
        } else if (position < pos) {
            val ranger = position - pos
            if (ranger < -0.3f) -0.3f else ranger
        } else 0f)
        val scale = scrollXOffset / 3 + 1
        if (view is ViewGroup && view.getChildCount() > 0) {
            view.getChildAt(0)?.scaleX = scale
            view.getChildAt(0)?.scaleY = scale
        } else {
            view.scaleX = scale
            view.scaleY = scale
        }
    }

}
