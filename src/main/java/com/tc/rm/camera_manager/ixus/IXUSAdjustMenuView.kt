/*
 * Builds the IXUS adjust menu. Rulers, buttons and reset go to bindControls, ratio rows are built
 * and labelled with formatRatioName, and each adjust's menu button is paired with its detail
 * group. The ratio text beside the menu (ratioMenuText) is kept current both on refreshViews and
 * on value changes. Closing the detail tells the listener onCancel.
 */
package com.tc.rm.camera_manager.ixus

import ai.cs.vita.databinding.IxusCameraAdjustMenuBinding
import ai.cs.vita.databinding.RatioRecyclerItemLayoutBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

/**
 * The IXUS skin's adjust menu: a button per adjust (exposure, contrast, saturation, temperature,
 * ratio, grid) opening its ruler, buttons or ratio list, and reset.
 */
class IXUSAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface OnValueChangeListener {
        fun onValueChanged(value: String)
        fun onCancel()
    }

    private val binding = IxusCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnValueChangeListener? = null

    init {
        bindControls(
            binding.scaleProgressView, binding.contrastProgressView, binding.saturaionProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, binding.linYes, binding.lineNo, binding.menuReset
        )
        // The first lambda inflates a row without attaching it to its parent; the second sets the
        // label on an existing row from its RatioControl name.
        bindRatio(binding.ratioMenuRecycler, { RatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio ->
            RatioRecyclerItemLayoutBinding.bind(view).ratioText.text = formatRatioName(ratio.name)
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
    }

    /**
     * The base runs first, then the child detail area is hidden for null and shown otherwise; only
     * the null case reaches onCancel.
     */
    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.menuChildDetailGroup.apply { if (adjust == null) setGone() else setVisible() }
        if (adjust == null) listener?.onCancel()
    }

    /**
     * Keeps the ratio text in step whenever the base refreshes its views, not only when a value
     * changes.
     */
    override fun refreshViews() {
        super.refreshViews()
        binding.ratioMenuText.text = formatRatioName(uiViewModel.ratio.name)
    }

    fun setListener(listener: OnValueChangeListener) {
        this.listener = listener
    }

    /**
     * The text is updated before the listener runs, so the view already shows the current ratio
     * when the listener is called.
     */
    override fun onValueChanged(text: String) {
        binding.ratioMenuText.text = formatRatioName(uiViewModel.ratio.name)
        listener?.onValueChanged(text)
    }
}


private fun View.setVisible() { setVisibility(View.VISIBLE) }

private fun View.setGone() { setVisibility(View.GONE) }

/**
 * valueOf throws on an unknown or differently cased name, and constants without a branch return
 * 3:4.
 */
fun formatRatioName(ratio: String): String {
    // Public, unlike the other skins' copies, so code outside this file can call it.
    return when (com.tc.rm.camera.control.RatioControl.valueOf(ratio)) {
        RatioControl.RATIO_43 -> "4:3"
        RatioControl.RATIO_11 -> "1:1"
        RatioControl.RATIO_916 -> "9:16"
        RatioControl.RATIO_169 -> "16:9"
        else -> "3:4"
    }
}
