package com.tc.gpuimage.util

import android.opengl.GLES20

/**
 * A set of same-sized framebuffers with colour textures, for composite filters that draw their
 * passes one into the next.
 */
class GLFrameBuffer2 {
    private var frameBuffers: IntArray? = null
    private var textures: IntArray? = null
    private var width = 0
    private var height = 0

    /** Makes count framebuffers of width x height; keeps the current ones when nothing changed. */
    fun allocate(count: Int, width: Int, height: Int) {
        val current = frameBuffers
        if (current != null && current.size == count && this.width == width && this.height == height) {
            return
        }
        releaseResources()
        this.width = width
        this.height = height
        val fbs = IntArray(count)
        val tex = IntArray(count)
        GLES20.glGenFramebuffers(count, fbs, 0)
        GLES20.glGenTextures(count, tex, 0)
        for (i in 0 until count) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[i])
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbs[i])
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, tex[i], 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        }
        frameBuffers = fbs
        textures = tex
    }

    /** Binds framebuffer index as the draw target and clears it. */
    fun bindFrameBuffer(index: Int) {
        val fbs = frameBuffers ?: return
        if (index !in fbs.indices) return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbs[index])
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    /** The texture of framebuffer index, or fallback when there is none. */
    fun getTextureAt(index: Int, fallback: Int): Int {
        val tex = textures ?: return fallback
        return if (index in tex.indices) tex[index] else fallback
    }

    fun releaseResources() {
        textures?.let { GLES20.glDeleteTextures(it.size, it, 0) }
        frameBuffers?.let { GLES20.glDeleteFramebuffers(it.size, it, 0) }
        textures = null
        frameBuffers = null
        width = 0
        height = 0
    }
}
