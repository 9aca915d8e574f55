package com.tc.rm.util

object SizeUtil {

    /**
     * The largest rectangle of ratio targetWidth:targetHeight that fits inside width x height,
     * e.g. 4000x3000 with 1:1 gives 3000x3000.
     */
    fun adjustToRectInSide(width: Number, height: Number, targetWidth: Number, targetHeight: Number): Pair<Float, Float> {
        val w = width.toFloat()
        val h = height.toFloat()
        val ratio = targetWidth.toFloat() / targetHeight.toFloat()
        return if (w / h > ratio) {
            Pair(h * ratio, h)
        } else {
            Pair(w, w / ratio)
        }
    }
}
