/*
 * Runs an EGL context on its own HandlerThread so that queued GL work executes on one thread. The
 * constructor starts the thread, posts creation of an EGLCore that shares the given core's context
 * when one is passed, and blocks on a latch until that task has run. Callers queue work through
 * postTask or postTaskWhat. The surface, makeCurrent, presentation-time and swap methods call the
 * core directly on the calling thread. destory marks the object released, drops pending messages,
 * queues the EGL release and quits the thread once queued messages have been delivered.
 */
package com.tc.rm.camera.gl.egl

import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Surface
import java.util.concurrent.CountDownLatch

class GLHandlerThreadEnv(
    threadName: String,
    core: EGLCore?,
    flags: Int
) {

    companion object {
        const val TAG = "GLHandlerThreadEnv"
    }

    private var glCore: EGLCore? = null

    /**
     * Set by destory; postTask and postTaskWhat throw IllegalStateException once it is true. It is
     * volatile so that callers on other threads see the write.
     */
    @Volatile
    private var isReleased = false

    private var handlerThread: HandlerThread? = null

    private var handler: Handler? = null

    init {
        val handlerThread = HandlerThread(threadName)
        handlerThread.start()
        val handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                // Runnables sent with post() run through the message callback and never reach this
                // method. Only messages from postTaskWhat, which carry the Runnable in obj, are
                // run here.
                super.handleMessage(msg)
                (msg.obj as? Runnable)?.run()
            }
        }
        this.handler = handler

        val cdl = CountDownLatch(1)

        // create the EGL context on the handler thread and wait for it
        handler.post {
            glCore = EGLCore(core?.getContext(), flags)
            cdl.countDown()
        }

        // If the wait is interrupted, the exception is swallowed and construction continues.
        kotlin.runCatching {
            cdl.await()
        }
        this.handlerThread = handlerThread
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
        // Pending tasks are cleared before the release is queued, so no queued GL work runs after
        // EGL is released.
        handler?.removeCallbacksAndMessages(null)
        // Releases EGL on the handler thread, after any task that is already running.
        handler?.post { releaseEGL() }
        handler = null
        handlerThread?.quitSafely()
        handlerThread = null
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

    /**
     * Returns false when the handler is already null.
     */
    fun postTask(runnable: Runnable): Boolean {
        checkIsReleased()
        return handler?.post(runnable) ?: false
    }

    /**
     * The what code tags the message. The Runnable travels in obj and is run by handleMessage.
     */
    fun postTaskWhat(runnable: Runnable?, what: Int) {
        checkIsReleased()
        handler?.let {
            val m = it.obtainMessage(what)
            m.obj = runnable
            it.sendMessage(m)
        }
    }

    /**
     * When glCore exists, a null surface throws NullPointerException from the !! before EGLCore is
     * called.
     */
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
