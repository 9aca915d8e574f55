/*
 * Builds the CCD adjust menu by inflating its layout into itself and handing its views to
 * BaseAdjustMenuView. The rulers, temperature and grid buttons and reset go to bindControls, the
 * detail views go to bindDetails, and the menu and ratio lists go to bindCcdLists with this file's
 * icon and label lookups. Each value change the base reports comes back through onValueChanged and
 * is passed on to the listener, if one is set.
 */
package com.tc.rm.camera_manager.ccd

import ai.cs.vita.R
import ai.cs.vita.databinding.CcdCameraAdjustMenuBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView

/**
 * The CCD skin's adjust menu: a list of the adjusts (exposure, contrast, saturation,
 * temperature, ratio, grid) over their rulers, buttons and ratio list, and reset.
 */
class CCDAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface AdjustValueListener {
        fun onValueChanged(value: String)
        fun onDismiss()
    }

    /**
     * Attached to this view at once (attachToRoot true), so the children exist before init hands
     * them to the base class.
     */
    private val binding = CcdCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: AdjustValueListener? = null

    init {
        bindControls(
            binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, binding.lineYesFl, binding.lineNoFl, binding.menuReset
        )
        bindDetails(
            listOf(
                binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
                binding.templateGroup, binding.ratioMenuRecycler, binding.lineGroup
            ),
            templateText = binding.templateText
        )
        // Passed as function references; both take a RatioControl constant name and must agree on
        // the ratio, or a list row would show one ratio's icon beside another's label.
        bindCcdLists(binding.menuGroupRecycler, binding.ratioMenuRecycler, ::getRatioIcon, ::getRatioLabel)
    }

    fun setAdjustValueListener(listener: AdjustValueListener) {
        this.listener = listener
    }

    /**
     * The text is dropped when no listener has been set.
     */
    override fun onValueChanged(text: String) {
        listener?.onValueChanged(text)
    }
}


private fun getRatioIcon(ratio: String): Int {
    // valueOf throws IllegalArgumentException for a name no RatioControl constant has; else only
    // catches the other constants, shown as 3:4.
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_11 -> R.mipmap.ccd_scale_1_1
        RatioControl.RATIO_43 -> R.mipmap.ccd_scale_4_3
        RatioControl.RATIO_916 -> R.mipmap.ccd_scale_9_16
        RatioControl.RATIO_169 -> R.mipmap.ccd_scale_16_9
        else -> R.mipmap.ccd_scale_3_4
    }
}

/**
 * Keep in step with getRatioIcon.
 */
private fun getRatioLabel(ratio: String): String {
    return when (RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_11 -> "1:1"
        RatioControl.RATIO_43 -> "4:3"
        RatioControl.RATIO_916 -> "9:16"
        RatioControl.RATIO_169 -> "16:9"
        else -> "3:4"
    }
}

private fun View.hide() {
    visibility = View.GONE
}

private fun View.show() {
    visibility = View.VISIBLE
}
