/*
 * Wires the S5 skin's rulers, template buttons, grid switches, reset button, detail panels and
 * ratio list into the BaseAdjustMenuView logic. It then passes each changed value's text to the
 * MenuListener the host sets. The ratio list gets its icons and labels from the two mappers below.
 */
package com.tc.rm.camera_manager.s5

import ai.cs.vita.R
import ai.cs.vita.databinding.S5CameraAdjustMenuBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView

/**
 * The S5 skin's adjust menu: a list of the adjusts (exposure, contrast, saturation,
 * temperature, ratio, grid) over their rulers, buttons and ratio list, and reset.
 */
class S5AdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface MenuListener {
        fun onValueSelected(value: String)
        fun onMenuClosed()
    }

    private val binding = S5CameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is null until setMenuListener is called, and value changes before that are dropped.
     */
    private var listener: MenuListener? = null

    init {
        bindControls(
            binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, binding.lineYesFl, binding.lineNoFl, binding.menuReset
        )
        // These are the panels the adjusts open: three rulers, the template group, the ratio list
        // and the grid group.
        bindDetails(
            listOf(
                binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
                binding.templateGroup, binding.ratioMenuRecycler, binding.lineGroup
            ),
            templateText = binding.templateText
        )
        // Both mappers receive a RatioControl constant's name as a string and convert it back with
        // valueOf.
        bindCcdLists(binding.menuGroupRecycler, binding.ratioMenuRecycler, ::mapRatioToIcon, ::mapRatioToLabel)
    }

    fun setMenuListener(listener: MenuListener) {
        this.listener = listener
    }

    override fun onValueChanged(text: String) {
        listener?.onValueSelected(text)
    }
}


// Any ratio not listed falls back to 3:4.
private fun mapRatioToIcon(ratio: String): Int {
    // valueOf throws IllegalArgumentException for any string that is not a RatioControl name, so
    // only constant names may reach this mapper.
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_43 -> R.mipmap.ccd_scale_4_3
        RatioControl.RATIO_11 -> R.mipmap.ccd_scale_1_1
        RatioControl.RATIO_916 -> R.mipmap.ccd_scale_9_16
        RatioControl.RATIO_169 -> R.mipmap.ccd_scale_16_9
        else -> R.mipmap.ccd_scale_3_4
    }
}

// Any ratio not listed falls back to 3:4.
private fun mapRatioToLabel(ratio: String): String {
    // It uses the same cases as mapRatioToIcon, so each row's icon and label agree; a string that
    // is not a constant name throws here too.
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_43 -> "4:3"
        RatioControl.RATIO_11 -> "1:1"
        RatioControl.RATIO_916 -> "9:16"
        RatioControl.RATIO_169 -> "16:9"
        else -> "3:4"
    }
}

private fun View.setViewGone() {
    visibility = View.GONE
}

private fun View.setViewVisible() {
    visibility = View.VISIBLE
}
