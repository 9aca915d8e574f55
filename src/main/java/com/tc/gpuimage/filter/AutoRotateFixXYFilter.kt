package com.tc.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * Lays a picture (setImagePath) over the frame at opacity and turns it with the camera, so it
 * stays upright for the viewer however the phone is held.
 */
class AutoRotateFixXYFilter : OverlayFilter() {

    override fun onCameraOritationChange(orietation: Rotation?) {
        super.onCameraOritationChange(orietation)
        setParam("angle", (orietation?.angle ?: 0).toFloat())
    }
}
