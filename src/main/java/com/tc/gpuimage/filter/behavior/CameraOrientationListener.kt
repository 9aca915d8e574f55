/*
 * Declares a callback that receives a new camera rotation, possibly null.
 */
package com.tc.gpuimage.filter.behavior

import jp.co.cyberagent.android.gpuimage.util.Rotation

interface CameraOrientationListener {
    fun onCameraOritationChange(angle: Rotation?)
}
