package com.tc.gpuimage.filter

import android.graphics.Canvas
import android.graphics.PointF

/**
 * The full face effect: one picture centred on the face, wide enough to frame head and shoulders.
 * The picture is shared by all instances.
 */
class FullBodyFilter : EffectFilter() {

    override fun drawFace(canvas: Canvas, face: Face) {
        val centre = PointF((face.left + face.right) / 2f, (face.top + face.bottom) / 2f)
        drawSprite(canvas, picture(texture), centre, face.size * 2.2f, face.roll)
    }

    companion object {
        private var texture: String? = null

        fun setTexture(path: String?) {
            texture = path
        }
    }
}
