/*
 * A center-crop image view clipped by its own outline provider. The setters change the radius or
 * the circular mode and call invalidateOutline, so the provider recomputes the outline.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/**
 * The last photo's thumbnail on a panel, clipped to rounded corners or a circle.
 */
class PhotoAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var cornerRadius = 0f
    private var circular = false

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Circular mode ignores cornerRadius and uses half the shorter side. For example,
                // a 120x80 view gets radius 40, a pill shape; the result is a true circle only
                // when the view is square.
                val radius = if (circular) minOf(view.width, view.height) / 2f else cornerRadius
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        // Without clipToOutline the outline would only shape shadows, not clip the image.
        clipToOutline = true
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidateOutline()
    }

    fun setCircular(isCircular: Boolean) {
        circular = isCircular
        invalidateOutline()
    }
}
