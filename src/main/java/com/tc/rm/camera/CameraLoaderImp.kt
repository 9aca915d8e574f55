/*
 * Contract for a camera backend: ratio, facing, flash, exposure, zoom, tap-to-focus, autofocus and
 * live mode. Exposure, zoom and live mode return a Boolean result, and switching cameras returns
 * the new facing.
 */
package com.tc.rm.camera

import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.tc.rm.camera.control.FacingControl
import com.tc.rm.camera.control.FlashControl
import com.tc.rm.camera.control.RatioControl

interface CameraLoaderImp {
    //设置的比例
    fun updateRatio(ratioControl: RatioControl?)

    //切换前后置
    fun switchCamera():FacingControl?

    //切换闪光灯模式
    fun switchFlash(flash: FlashControl?)

    //调整曝光补偿
    fun setExposure(exposure: Float) :Boolean

    //调整缩放系数
    fun setZoom(zoom: Float) :Boolean

    //自动对焦
    fun startAutoFocus(
        view: View?,
        pressPoint: PointF?,
        outterRect: RectF?,
        focusCall: FocusCallback?
    )

    //切换常亮模式
    fun switchToLive(isLive: Boolean):Boolean
    /**
     * Returns the current parameter limits, or null when none are available.
     */
    fun getCameraOption():CameraOption?
    fun switchAutoFocus(b: Boolean)
    /**
     * Overload that takes a plain on/off flag instead of a FlashControl.
     */
    fun switchFlash(flashOn: Boolean)
}
