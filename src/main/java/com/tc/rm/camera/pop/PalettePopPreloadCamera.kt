/*
 * Prepares resources for the given camera and reloads the current source, and does nothing for a
 * null camera.
 */
package com.tc.rm.camera.pop

import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel

/**
 *一、预加载对应的相机源：preloadCamera()
 */
suspend fun PalettePop.preloadCamera(camera: CameraModel?) {
    camera?.let {
        CameraManager.instance.preResource(it)
        cameraSource.reload()
    }
}
