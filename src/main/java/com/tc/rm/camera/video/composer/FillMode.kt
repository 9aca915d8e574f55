package com.tc.rm.camera.video.composer

/**
 * How the source frame is placed in the output frame: whole with bars (fit), or filling it with
 * the overflow cut off (crop).
 */
enum class FillMode {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP;

    /** x and y scale of the source quad in an output of outW x outH for a source of srcW x srcH. */
    fun scale(srcW: Int, srcH: Int, outW: Int, outH: Int): FloatArray {
        val sx = outW.toFloat() / srcW
        val sy = outH.toFloat() / srcH
        val s = if (this == PRESERVE_ASPECT_CROP) maxOf(sx, sy) else minOf(sx, sy)
        return floatArrayOf(srcW * s / outW, srcH * s / outH)
    }
}
