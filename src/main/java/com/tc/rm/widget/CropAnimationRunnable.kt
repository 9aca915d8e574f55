/*
 * Animates a CropImageView's matrix from a start scale and offset to an end scale and offset with
 * quadratic ease-out, re-posting itself about every 16 ms until the elapsed time reaches the
 * duration.
 */
package com.tc.rm.widget

import kotlin.math.pow

class CropAnimationRunnable(
    private val startTime: Long,
    private val duration: Long,
    private val startScale: Float,
    private val endScale: Float,
    private val startX: Float,
    private val endX: Float,
    private val startY: Float,
    private val endY: Float,
    private val view: CropImageView
) : Runnable {
    override fun run() {
        val elapsed = System.currentTimeMillis() - startTime
        // Clamping to 1 means a late frame lands exactly on the end values and stops the
        // re-posting below.
        val progress = (elapsed.toFloat() / duration).coerceIn(0f, 1f)
        // Quadratic ease-out
        val easedProgress = 1f - (1f - progress).pow(2)

        // At half the duration, progress 0.5 eases to 0.75, so a scale going from 1 to 2 is 1.75.
        val scale = startScale + (endScale - startScale) * easedProgress
        val nx = startX + (endX - startX) * easedProgress
        val ny = startY + (endY - startY) * easedProgress

        // Each frame rebuilds the matrix from scratch (scale, then translate), so steps never
        // compound with the previous frame's values.
        CropImageView.matrixOf(view).reset()
        CropImageView.matrixOf(view).setScale(scale, scale)
        CropImageView.matrixOf(view).postTranslate(nx, ny)
        CropImageView.applyScale(view, scale)
        view.invalidate()

        // Schedule the next frame (~60 fps) until the animation completes
        if (progress < 1f) view.postDelayed(this, 16)
    }
}
