/*
 * Wraps an offscreen render target whose colour lands in a texture. setup creates a framebuffer of
 * the given size with a 16-bit depth renderbuffer and an RGBA texture attached. enable binds it so
 * later draws go into that texture, and release deletes what setup made. All calls need a current
 * GL context on the calling thread.
 */
package com.tc.rm.camera.video.egl

import android.opengl.GLES20

/**
 * A framebuffer with a colour texture (texName) and a depth buffer. A filter may point texName at
 * the texture that holds its output instead.
 */
class GlFramebufferObject {
    var width = 0
        private set
    var height = 0
        private set
    var framebufferName = 0
        private set
    private var renderbufferName = 0
    /**
     * This is kept apart from texName so release deletes only the texture this object generated,
     * never one assigned to texName from outside.
     */
    private var ownTexName = 0
    var texName = -1

    fun setup(width: Int, height: Int) {
        // Calling setup again, for example with a new size, first frees the objects of the
        // previous call.
        release()
        this.width = width
        this.height = height
        val args = IntArray(1)
        GLES20.glGenFramebuffers(1, args, 0)
        framebufferName = args[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName)
        GLES20.glGenRenderbuffers(1, args, 0)
        renderbufferName = args[0]
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbufferName)
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height)
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbufferName)
        GLES20.glGenTextures(1, args, 0)
        ownTexName = args[0]
        texName = ownTexName
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // Passing null only allocates width x height RGBA storage, so the contents stay undefined
        // until something is drawn into the texture.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texName, 0)
        // Both bindings are reset to 0, so after setup the default framebuffer is bound and a
        // caller must call enable before drawing into this target.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun enable() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName)
    }

    fun release() {
        // A name of 0 means nothing was created, so release before setup or twice in a row deletes
        // nothing.
        if (ownTexName > 0) GLES20.glDeleteTextures(1, intArrayOf(ownTexName), 0)
        if (renderbufferName > 0) GLES20.glDeleteRenderbuffers(1, intArrayOf(renderbufferName), 0)
        if (framebufferName > 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferName), 0)
        texName = -1
        ownTexName = 0
        renderbufferName = 0
        framebufferName = 0
    }
}
