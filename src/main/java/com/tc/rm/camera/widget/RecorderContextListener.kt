/*
 * Callback handing over a recorder's EGLContext, which may be null.
 */
package com.tc.rm.camera.widget

import android.opengl.EGLContext

interface RecorderContextListener {

    fun onRecorderContextReady(eglContext: EGLContext?)

}
