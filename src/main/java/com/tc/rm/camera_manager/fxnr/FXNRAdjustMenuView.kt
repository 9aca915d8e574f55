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
        bindScale(Adjust.EXPOSURE, binding.lightProgressView)
        bindScale(Adjust.CONTRAST, binding.contrastProgressView)
        bindScale(Adjust.SATURATION, binding.saturationProgressView)
        bindTemplate(binding.templateAuto, binding.templateSun, binding.templateLamp)
        bindLine(binding.lineYesFl, binding.lineNoFl)
        bindRatio(binding.ratioMenuRecycler, { FxnrRatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio, selected ->
            FxnrRatioRecyclerItemLayoutBinding.bind(view).ratioText.text = toRatioLabel(ratio.name)
            view.isSelected = selected
        }
        bindReset(binding.menuReset)
        bindDetails(
            mapOf(
                Adjust.EXPOSURE to binding.lightMenuGroup,
                Adjust.CONTRAST to binding.contrastMenuGroup,
                Adjust.SATURATION to binding.saturationMenuGroup,
                Adjust.TEMPLATE to binding.templateGroup,
                Adjust.RATIO to binding.ratioGroup,
                Adjust.LINE to binding.lineGroup
            ),
            mapOf(
                Adjust.EXPOSURE to binding.exposureGroup,
                Adjust.CONTRAST to binding.contrastGroup,
                Adjust.SATURATION to binding.saturationGroup,
                Adjust.TEMPLATE to binding.templateMenuGroup,
                Adjust.RATIO to binding.ratioMenuGroup,
                Adjust.LINE to binding.lineMenuGroup
            )
        )
        binding.radioText.text = toRatioLabel(uiViewModel.ratio.name)
    }

    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.menuChildDetailGroup.apply { if (adjust == null) setGone() else setVisible() }
    }

    override fun resetAll() {
        super.resetAll()
        listener?.onReset()
    }

    fun setAdjustListener(listener: AdjustListener) {
        this.listener = listener
    }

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
