package com.tc.gpuimage.filter

/**
 * Brightness of the capture chain in stops of exposure ("exposure" param, 0 leaves the image as it
 * is, 1 doubles the light).
 */
class ExposureFilter : ShaderFilter("glsl/effect/exposure_fs.glsl", "exposure" to 0f) {

    /** The value is kept within [min, max]. */
    fun setExposure(value: Float, max: Float, min: Float) {
        setParam("exposure", value.coerceIn(min, max))
    }
}
