/*
 * Runs a default ColorGradeFilter, then SharpenFilter. The accessors return the same lazy
 * instances that passes holds, so tuning them changes what is drawn.
 */
package com.tc.gpuimage.filter.strong

import com.tc.gpuimage.filter.ColorGradeFilter
import com.tc.gpuimage.filter.ConcatFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Strong sharpening: a saturation and contrast adjustment, then an unsharp mask.
 */
class XTStrongSharpFilter : ConcatFilter() {

    private val pre by lazy { ColorGradeFilter() }
    private val sharpen by lazy { SharpenFilter() }

    override val passes: List<GPUImageFilter> by lazy {
        listOf(pre, sharpen)
    }

    fun preFilter(): ColorGradeFilter = pre

    fun sharpenFilter(): SharpenFilter = sharpen
}
