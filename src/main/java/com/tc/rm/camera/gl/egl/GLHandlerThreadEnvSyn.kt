/*
 * Wraps an EGLCore in the same way as the threaded variant, but without a thread. The core is
 * created in the constructor on the calling thread, sharing the given core's context when one is
 * passed. Every method forwards directly to the core, so GL and EGL calls run on whichever thread
 * calls them.
 */
package com.tc.rm.camera.gl.egl

import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.view.Surface

class GLHandlerThreadEnvSyn(
    core: EGLCore?,
    flags: Int
) {

    companion object {
        const val TAG = "GLHandlerThreadEnv"
    }

    private var glCore: EGLCore? = null

    @Volatile
    private var isReleased = false

    init {
        // Creation is synchronous, so glCore is set as soon as the constructor returns.
        glCore = EGLCore(core?.getContext(), flags)
    }

    private fun checkIsReleased() {
        if (isReleased) {
            throw IllegalStateException("has abandoned.")
        }
    }

    /**
     * create egl surface
     */
    fun createEGLSurface(surface: Any): EGLSurface? {
        return when (surface) {
            is Surface -> glCore?.createWindowEGLSurface(surface)
            is SurfaceTexture -> glCore?.createWindowEGLSurface(surface)
            else -> null
        }
    }

    fun createPBEglSurface(width: Int, height: Int): EGLSurface? =
        glCore?.createOffscreenEGLSurface(width, height)

    /**
     * 销毁
     */
    fun destory() {
        isReleased = true
        // The release happens immediately on the caller's thread rather than being queued.
        releaseEGL()
    }

    /**
     * destory egl surface
     */
    fun destoryEGLSurface(eglSurface: EGLSurface) {
        glCore?.releaseEGLSurface(eglSurface)
    }

    fun makeCurrent(eglSurface: EGLSurface) {
        glCore?.makeCurrent(eglSurface)
    }

    fun presentationTimeAndroid(surface: EGLSurface?, presentationTime: Long) {
        glCore?.setPresentationTime(surface!!, presentationTime)
    }

    /**
     * release
     */
    fun releaseEGL() {
        glCore?.makeNothingCurrent()
        glCore?.release()
    }

    fun swapBuffers(surface: EGLSurface?) {
        glCore?.swapBuffers(surface!!)
    }
}
