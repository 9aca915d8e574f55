package com.tc.rm.camera.widget

import android.graphics.SurfaceTexture

/**
 * Renderer events the preview view acts on; the texture is the one the camera draws into.
 */
interface GlInterface {
    fun onCreate(surf: SurfaceTexture?)
    fun onDrawFrame()
    fun onErr()
    fun onChange(surf: SurfaceTexture?, width: Int, height: Int)
}
