package com.tc.rm.camera

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.lifecycleScope
import com.tc.rm.model.CameraModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LifePhotoCaptureCallback(
    private val result: TakeResult,
    private val helper: CameraHelper,
    private val imagePath: Ref.ObjectRef<String?>,
    private val cameraModel: CameraModel,
    private val context: Context,
    private val gpuimageFilter: FilterCreator,
    private val rotation: Int,
    private val scaleMode: ScaleModel,
    private val startTime: Long
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        super.onCaptureSuccess(image)
        result.onLiveStart()
        // Image processing runs on IO, away from the capture callback's thread.
        helper.activity.lifecycleScope.launch(Dispatchers.IO) {
            val filter = gpuimageFilter.getTakeFilters(true)
            filter.setCameraFront(!helper.isBackCamera)
            // The path goes into the shared ref, which later readers take with !!, so it must be
            // set before recording stops.
            imagePath.element = helper.handleImage(
                image,
                cameraModel,
                context,
                filter,
                rotation,
                scaleMode,
                true,
                null
            )

            // Keep recording until the minimum video length is reached, but at least 500 ms more
            val endTime = System.currentTimeMillis()
            val time = endTime - startTime
            // For example, with VIDEO_MIN_TIME 3000 and 1200 ms elapsed the delay is 1800; with
            // 2800 elapsed it becomes 500.
            var delay = helper.VIDEO_MIN_TIME - time
            if (delay <= 500) {
                delay = 500L
            }
            helper.handler.postDelayed({
                helper.videoCapture?.stopRecording()
            }, delay)
        }

    }

    override fun onError(exception: ImageCaptureException) {
        super.onError(exception)
        // A failed capture still stops the recording that was started for it.
        helper.videoCapture?.stopRecording()
    }
}
