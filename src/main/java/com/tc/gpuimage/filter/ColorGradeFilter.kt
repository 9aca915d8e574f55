package com.tc.gpuimage.filter

/**
 * A colour look (contrast, saturation, temperature, tint, shadow and highlight colours, fade)
 * mixed over the image by intensity. Each look is this filter with other defaults; every value can
 * also be set through injectParams under its name.
 */
open class ColorGradeFilter(vararg look: Pair<String, Float>) :
    ShaderFilter("glsl/effect/color_grade_fs.glsl", *(NEUTRAL + look)) {

    /** An adjustment: 0 keeps the saturation, -1 removes it, 1 doubles it. */
    fun setSaturation(saturation: Float) {
        setParam("saturation", 1f + saturation)
    }

    /** An adjustment: 0 keeps the contrast, -1 flattens it, 1 doubles it. */
    fun setContrast(contrast: Float) {
        setParam("contrast", 1f + contrast)
    }

    companion object {
        private val NEUTRAL = arrayOf(
            "saturation" to 1f, "contrast" to 1f, "temperature" to 0f, "tint" to 0f, "fade" to 0f,
            "shadowRed" to 0.5f, "shadowGreen" to 0.5f, "shadowBlue" to 0.5f,
            "highlightRed" to 0.5f, "highlightGreen" to 0.5f, "highlightBlue" to 0.5f,
            "intensity" to 1f
        )
    }
}
