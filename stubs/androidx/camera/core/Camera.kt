// Stand-in for CameraX (androidx.camera, not served by any registry here): the stand-in camera device. It
// keeps what it is asked for (zoom, torch, focus point) and hands out frames on request.
package androidx.camera.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class Camera(val cameraInfo: CameraInfo) {
    val cameraControl = CameraControl(cameraInfo)
}

class CameraInfo(val lensFacing: Int) {
    /** Degrees the sensor image is turned against the natural device orientation. */
    val sensorRotationDegrees: Int get() = if (lensFacing == CameraSelector.LENS_FACING_BACK) 90 else 270
    internal val zoom = MutableLiveData(ZoomState(1f))
    internal val torch = MutableLiveData(TorchState.OFF)
    val zoomState: LiveData<ZoomState> get() = zoom
    val torchState: LiveData<Int> get() = torch
}

class ZoomState(val zoomRatio: Float)

object TorchState {
    const val OFF = 0
    const val ON = 1
}

class CameraControl(private val info: CameraInfo) {
    /** The last metering action started, or null. */
    var focusMeteringAction: FocusMeteringAction? = null
        private set

    fun setZoomRatio(ratio: Float) {
        info.zoom.postValue(ZoomState(ratio))
    }

    fun enableTorch(torch: Boolean) {
        info.torch.postValue(if (torch) TorchState.ON else TorchState.OFF)
    }

    fun startFocusAndMetering(action: FocusMeteringAction) {
        focusMeteringAction = action
    }
}

class MeteringPoint(val x: Float, val y: Float)

/** Maps view coordinates of a width x height surface to the normalised 0..1 range. */
class SurfaceOrientedMeteringPointFactory(private val width: Float, private val height: Float) {
    fun createPoint(x: Float, y: Float): MeteringPoint = MeteringPoint(x / width, y / height)
}

class FocusMeteringAction private constructor(val meteringPoint: MeteringPoint) {
    class Builder(private val point: MeteringPoint) {
        fun build() = FocusMeteringAction(point)
    }
}
