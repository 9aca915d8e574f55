package com.tc.rm.camera.widget

import android.opengl.EGLContext
import android.util.Log

/**
 * The preview's EGL context, reported once the renderer has one.
 */
class RecorderContextAdapter(private val view: CameraGLSurfaceView) : RecorderContextListener {
    override fun onRecorderContextReady(eglContext: EGLContext?) {
        Log.d("CameraGLSurfaceView", "recorder context ready: $eglContext")
    }
}
