package com.tc.rm.camera

/**
 * Zoom state of one framing mode: scaleValue is the label shown, zoom the ratio the camera is
 * asked for.
 */
open class ScaleModel(val type: Int) {
    var scaleValue: Float = 1f
    var zoom: Float = 1f

    fun setScale(scale: Float) {
        scaleValue = scale
        zoom = scale
    }
}

/** Small-frame mode. */
class ScaleLineModel(type: Int) : ScaleModel(type)

/** Full-screen mode. */
class ScaleNormalModel(type: Int) : ScaleModel(type)
