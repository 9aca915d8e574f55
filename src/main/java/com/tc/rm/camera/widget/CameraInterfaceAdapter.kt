package com.tc.rm.camera.widget

import android.graphics.SurfaceTexture
import com.tc.rm.camera.CameraHelper

/**
 * Hands the camera's preview buffer size on to the view's renderer.
 */
class CameraInterfaceAdapter(private val view: CameraGLSurfaceView) : CameraHelper.CameraInterface {
    override fun onSurfaceRequested(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        view.setCameraSurfaceRequested(surfaceTexture, width, height)
    }
}
