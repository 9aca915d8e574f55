package com.tc.gpuimage.filter

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter

/**
 * The brightness setting of the camera: exposure in stops, kept within the range the setting
 * allows.
 */
class ExposureFilter : GPUImageExposureFilter() {

    fun setExposure(value: Float, max: Float, min: Float) {
        setExposure(value.coerceIn(min, max))
    }
}
