/*
 * Holds camera limits captured when the object is built. The exposure minimum, maximum and step
 * come from CameraConstant, zoom minimum and maximum are both fixed at 1, and all three support
 * flags start as false.
 */
package com.tc.rm.camera

//每次重新设置后相机相关的参数信息
class CameraOption {
    private val exposureCorrectionMinValue: Float
    private val exposureCorrectionMaxValue: Float
    private val exposureCorrentionStep: Float
    private val zoomMaxValue: Float
    private val zoomMinValue: Float
    private var zoomSupported = false
    private var autoFocusSupported = false
    private var exposureCorrectionSupported = false

    /**
     * These values are copied once here, so later changes in CameraConstant do not reach an
     * existing instance.
     */
    init {
        this.exposureCorrectionMinValue = CameraConstant.getCameraExposureMinValue()
        this.exposureCorrectionMaxValue = CameraConstant.getCameraExposureMaxValue()
        this.exposureCorrentionStep = CameraConstant.getCameraExposureStep()
        this.zoomMaxValue = 1f
        this.zoomMinValue = 1f
    }

}
