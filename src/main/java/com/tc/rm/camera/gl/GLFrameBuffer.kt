package com.tc.rm.camera.gl

import android.opengl.GLES20

/**
 * One offscreen framebuffer with an RGBA texture, made at the first bind and remade when the size
 * changes. Needs a current GL context.
 */
class GLFrameBuffer {
    private val frames = IntArray(1)
    private val textures = IntArray(1)
    private var width = 0
    private var height = 0

    /** The colour texture drawn into, -1 before the first bind. */
    var textureId: Int = GLUtil.NO_TEXTURE
        private set

    /** Makes this framebuffer the draw target (width x height) and clears it. */
    fun bindFrameBuffer(width: Int, height: Int) {
        if (textureId == GLUtil.NO_TEXTURE || this.width != width || this.height != height) {
            clearFrameBuffer()
            GLUtil.genBuffers(frames, textures, width, height)
            this.width = width
            this.height = height
            textureId = textures[0]
        }
        GLUtil.bindFrameTexture(frames[0], textures[0])
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun unBindFrameBuffer() {
        GLUtil.unBindFrameBuffer()
    }

    /** Deletes the framebuffer and its texture. */
    fun clearFrameBuffer() {
        if (textureId != GLUtil.NO_TEXTURE) {
            GLUtil.clearBuffers(frames, textures)
            textureId = GLUtil.NO_TEXTURE
        }
    }
}
