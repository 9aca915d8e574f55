package com.tc.rm.camera.widget

import com.tc.rm.camera.CameraManager

/**
 * Camera work the preview runs off the main thread before it builds its filter chain.
 */
object CameraGLController {

    /** First start: unpacks the current camera's resource pack. */
    suspend fun initCameraTask(view: CameraGLSurfaceView) {
        CameraManager.preResource(view.viewModel.curCamera)
    }

    /** After a camera switch: the same for the newly chosen camera. */
    suspend fun setCameraTask(view: CameraGLSurfaceView) {
        initCameraTask(view)
    }
}
