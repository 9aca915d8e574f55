/*
 * Builds the FXNR adjust menu. It inflates its layout, hands the rulers, buttons and reset to
 * bindControls, gives bindRatio a row factory and binder that label each ratio with toRatioLabel,
 * and pairs each adjust's menu button with its detail group through bindDetails. The ratio label
 * beside the menu (radioText) is set once at construction and read again from uiViewModel on every
 * value change. A reset is passed on to the listener after the base has reset.
 */
package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.databinding.FxnrCameraAdjustMenuBinding
import ai.cs.vita.databinding.FxnrRatioRecyclerItemLayoutBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

/**
 * The FXNR skin's adjust menu: a button per adjust (exposure, contrast, saturation, temperature,
 * ratio, grid) opening its ruler, buttons or ratio list, and reset.
 */
class FXNRAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface AdjustListener {
        fun onValueChanged(value: String)
        fun onReset()
    }

    private val binding = FxnrCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: AdjustListener? = null

    init {
        bindControls(
            binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, binding.lineYesFl, binding.lineNoFl, binding.menuReset
        )
        // The first lambda inflates a row without attaching it to its parent; the second fills an
        // existing row for a given ratio by binding the view again.
        bindRatio(binding.ratioMenuRecycler, { FxnrRatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio ->
            FxnrRatioRecyclerItemLayoutBinding.bind(view).ratioText.text = toRatioLabel(ratio.name)
        }
        bindDetails(
            listOf(
                binding.lightMenuGroup, binding.contrastMenuGroup, binding.saturationMenuGroup,
                binding.templateGroup, binding.ratioGroup, binding.lineGroup
            ),
            listOf(
                binding.exposureGroup, binding.contrastGroup, binding.saturationGroup,
                binding.templateMenuGroup, binding.ratioMenuGroup, binding.lineMenuGroup
            )
        )
        binding.radioText.text = toRatioLabel(uiViewModel.ratio.name)
    }

    /**
     * The base runs first, then the whole child detail area is hidden for null and shown for any
     * adjust.
     */
    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.menuChildDetailGroup.apply { if (adjust == null) setGone() else setVisible() }
    }

    /**
     * onReset is called only after the base reset has returned.
     */
    override fun resetAll() {
        super.resetAll()
        listener?.onReset()
    }

    fun setAdjustListener(listener: AdjustListener) {
        this.listener = listener
    }

    /**
     * The ratio label is refreshed before notifying, since the change may have been a new ratio;
     * for other adjusts it is set again unchanged.
     */
    override fun onValueChanged(text: String) {
        binding.radioText.text = toRatioLabel(uiViewModel.ratio.name)
        listener?.onValueChanged(text)
    }
}


/**
 * Names that are not RatioControl constants make valueOf throw; any constant not listed maps to
 * "3:4".
 */
private fun toRatioLabel(ratio: String): String = when (RatioControl.valueOf(ratio)) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}

private fun View.setGone() {
    visibility = View.GONE
}

private fun View.setVisible() {
    visibility = View.VISIBLE
}
