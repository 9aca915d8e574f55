package com.tc.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * Lays a picture (setImagePath) over the frame at opacity and turns it with the camera, so it
 * stays upright for the viewer however the phone is held.
 */
class AutoRotateFixXYFilter : OverlayFilter() {

    override fun onCameraOritationChange(orietation: Rotation?) {
        super.onCameraOritationChange(orietation)
        val degrees = when (orietation) {
            Rotation.ROTATION_90 -> 90f
            Rotation.ROTATION_180 -> 180f
            Rotation.ROTATION_270 -> 270f
            else -> 0f
        }
        setParam("angle", degrees)
    }
}
