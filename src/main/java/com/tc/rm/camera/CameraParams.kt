package com.tc.rm.camera

/**
 * One side's tuning in UploadHelper.
 */
class CameraParams {
    var exposure: Float = 0f
    var contrast: Float = 0f
    var highLight: Float = 0f
    var shadow: Float = 0f
    var saturation: Float = 0f
}
