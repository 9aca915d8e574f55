package com.tc.gpuimage.filter

import android.graphics.Canvas

/**
 * The dog face effect: a nose on the nose tip and two ears on top of the head. The pictures are
 * shared by all instances (the effect in use).
 */
class PointFilter : EffectFilter() {

    override fun drawFace(canvas: Canvas, face: Face) {
        val ear1 = picture(earTexture1)
        val ear2 = picture(earTexture2) ?: ear1
        drawSprite(canvas, ear1, face.offset(LEFT_FOREHEAD, -0.1f, 0.35f), face.size * 0.45f, face.roll)
        drawSprite(canvas, ear2, face.offset(RIGHT_FOREHEAD, 0.1f, 0.35f), face.size * 0.45f, face.roll)
        drawSprite(canvas, picture(noseTexture), face.point(NOSE_TIP), face.size * 0.45f, face.roll)
    }

    companion object {
        var noseTexture: String? = null
        var earTexture1: String? = null
        var earTexture2: String? = null
    }
}
