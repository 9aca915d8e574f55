package com.tc.gpuimage.filter

import android.graphics.Canvas
import android.graphics.RectF

/**
 * The cat face effect: a mask picture over the face, and ears on top of the head that switch
 * between a first and a second picture. The pictures are shared by all instances.
 */
class CatPointFilter : EffectFilter() {

    override fun drawFace(canvas: Canvas, face: Face) {
        picture(texture)?.let {
            canvas.drawBitmap(it, null, RectF(face.left, face.top, face.right, face.bottom), null)
        }
        val frame = if ((face.time / FRAME_MS) % 2 == 0L) firstTexture else secondTexture ?: firstTexture
        drawSprite(canvas, picture(frame), face.offset(FOREHEAD, 0f, 0.3f), face.size * 1.2f, face.roll)
    }

    companion object {
        private const val FRAME_MS = 400L
        private var texture: String? = null
        private var firstTexture: String? = null
        private var secondTexture: String? = null

        fun setTexture(path: String?) {
            texture = path
        }

        fun setFirstTexture(path: String?) {
            firstTexture = path
        }

        fun setSecondTexture(path: String?) {
            secondTexture = path
        }
    }
}
