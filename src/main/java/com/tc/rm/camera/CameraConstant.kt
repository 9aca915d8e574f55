package com.tc.rm.camera

/**
 * Exposure compensation bounds, the same -2..2 range the light filter adjusts in.
 */
object CameraConstant {
    private const val EXPOSURE_MIN = -2f
    private const val EXPOSURE_MAX = 2f
    private const val EXPOSURE_STEP = 0.1f

    fun getCameraExposureMinValue(): Float = EXPOSURE_MIN

    fun getCameraExposureMaxValue(): Float = EXPOSURE_MAX

    fun getCameraExposureStep(): Float = EXPOSURE_STEP
}
