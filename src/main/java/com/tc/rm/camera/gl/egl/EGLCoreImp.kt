/*
 * Default methods wrapping EGL14 calls on the display, context and config that an implementer such
 * as EGLCore holds in the fields declared at the end. A typical order is to create a window or
 * pbuffer surface, makeCurrent on it, draw, optionally setPresentationTime, swapBuffers,
 * releaseEGLSurface, and finally release. Every EGL call is followed by GLUtil.checkEGLError with
 * a tag naming the method and call. Surface creation reads mEGLConfig, so it needs the config
 * chosen during construction.
 */
package com.tc.rm.camera.gl.egl

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

import com.tc.rm.camera.gl.GLUtil

interface EGLCoreImp {

    fun getGLVersion(): Int = mGLVersion

    fun getContext(): EGLContext? = mEGLContext

    /**
     * Unbinds before destroying the context, then releases per-thread EGL state and terminates the
     * display; resetting the fields afterwards makes a second call skip the EGL block because the
     * display is then EGL_NO_DISPLAY.
     */
    fun release() {
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            GLUtil.checkEGLError("EGLCoreImp#release(eglMakeCurrent)")
            EGL14.eglDestroyContext(mEGLDisplay, mEGLContext)
            GLUtil.checkEGLError("EGLCoreImp#release(eglDestroyContext)")
            EGL14.eglReleaseThread()
            GLUtil.checkEGLError("EGLCoreImp#release(eglReleaseThread)")
            EGL14.eglTerminate(mEGLDisplay)
            GLUtil.checkEGLError("EGLCoreImp#release(eglTerminate)")
        }
        mEGLDisplay = EGL14.EGL_NO_DISPLAY
        mEGLContext = EGL14.EGL_NO_CONTEXT
        mEGLConfig = null
    }

    /**
     * Attaches a timestamp, in nanoseconds, to the next frame swapped on this surface.
     */
    fun setPresentationTime(eglSurface: EGLSurface, time: Long) {
        EGLExt.eglPresentationTimeANDROID(mEGLDisplay, eglSurface, time)
        GLUtil.checkEGLError("EGLCoreImp#setPresentationTime(EGLExt.eglPresentationTimeANDROID)")
    }

    /**
     * Detaches any context and surface from the calling thread, for example so another thread can
     * make the context current.
     */
    fun makeNothingCurrent() {
        EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE,
                EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        GLUtil.checkEGLError("EGLCoreImp#makeNothingCurrent(EGL14.eglMakeCurrent)")
    }

    /**
     * Uses the same surface for both drawing and reading.
     */
    fun makeCurrent(eglSurface: EGLSurface) = makeCurrent(eglSurface, eglSurface)

    fun makeCurrent(drawSurface: EGLSurface, readSurface: EGLSurface) {
        EGL14.eglMakeCurrent(mEGLDisplay, drawSurface, readSurface, mEGLContext)
        GLUtil.checkEGLError("EGLCoreImp#makeCurrent(EGL14.eglMakeCurrent)")
    }

    /**
     * Returns the boolean from eglSwapBuffers so callers can detect a failed swap.
     */
    fun swapBuffers(eglSurface: EGLSurface): Boolean {
        val result = EGL14.eglSwapBuffers(mEGLDisplay, eglSurface)
        GLUtil.checkEGLError("EGLCoreImp#swapBuffers(EGL14.eglSwapBuffers)")
        return result
    }

    /**
     * Window surfaces get an empty attribute list; their size comes from the target.
     */
    fun createWindowEGLSurface(surfaceTexture: SurfaceTexture): EGLSurface {
        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        val eglSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surfaceTexture, surfaceAttribs, 0)
        GLUtil.checkEGLError("EGLCoreImp#createWindowEGLSurface(eglCreateWindowSurface) SurfaceTexture")
        return eglSurface
    }

    fun createWindowEGLSurface(surface: Surface): EGLSurface {
        val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
        val eglSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttribs, 0)
        GLUtil.checkEGLError("EGLCoreImp#createWindowEGLSurface(eglCreateWindowSurface) Surface")
        return eglSurface
    }

    /**
     * Creates an off-screen pbuffer of width by height pixels using the same config as the
     * context.
     */
    fun createOffscreenEGLSurface(width: Int, height: Int): EGLSurface {
        val surfaceAttribs = intArrayOf(EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE)
        val eglSurface =
                EGL14.eglCreatePbufferSurface(mEGLDisplay, mEGLConfig, surfaceAttribs, 0)
        GLUtil.checkEGLError("EGLCoreImp#createOffscreenEGLSurface(eglCreatePbufferSurface)")
        return eglSurface
    }

    /**
     * True only when this context is current on the calling thread and the given surface is its
     * draw surface; the read surface is not checked.
     */
    fun isCurrent(eglSurface: EGLSurface) = mEGLContext == EGL14.eglGetCurrentContext() &&
            eglSurface == EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)

    fun releaseEGLSurface(eglSurface: EGLSurface) {
        EGL14.eglDestroySurface(mEGLDisplay, eglSurface)
        GLUtil.checkEGLError("EGLCoreImp#releaseEGLSurface(eglDestroySurface)")
    }

    /**
     * what is an EGL attribute such as EGL14.EGL_WIDTH; value[0] is returned as 0 if the query
     * writes nothing.
     */
    fun querySurface(eglSurface: EGLSurface, what: Int): Int {
        val value = IntArray(1)
        EGL14.eglQuerySurface(mEGLDisplay, eglSurface, what, value, 0)
        GLUtil.checkEGLError("EGLCoreImp#querySurface(EGL14.eglQuerySurface)")
        return value[0]
    }

    /**
     * what is a name such as EGL14.EGL_EXTENSIONS or EGL14.EGL_VENDOR.
     */
    fun queryString(what: Int): String {
        val value = EGL14.eglQueryString(mEGLDisplay, what)
        GLUtil.checkEGLError("EGLCoreImp#queryString(EGL14.eglQueryString)")
        return value
    }

    /**
     * State the implementer must supply; release sets the display, context and config back to
     * their empty values.
     */
    var mEGLDisplay: EGLDisplay
    var mGLVersion: Int
    var mEGLContext: EGLContext?
    var mEGLConfig: EGLConfig?
}
