/*
 * Builds the NORMAL adjust menu. The rulers, temperature buttons and reset go to bindControls,
 * ratio rows are labelled with each constant's reportName, and five menu buttons are paired with
 * their details through bindDetails. The grid is kept outside the base class: its button toggles
 * uiViewModel.showLine, and refreshViews reads that flag again. Closing the detail tells the
 * listener onDismiss, and value texts go to onValueSelected.
 */
package com.tc.rm.camera_manager.nomal

import ai.cs.vita.databinding.RatioRecyclerItemLayoutBinding
import ai.cs.vita.databinding.ViewCameraAdjustMenuBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

/**
 * The NORMAL skin's adjust menu: a button per adjust (exposure, contrast, saturation, temperature,
 * ratio) opening its ruler, buttons or ratio list, a grid on/off button, and reset.
 */
class CameraAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface MenuValueListener {
        fun onValueSelected(value: String)
        fun onDismiss()
    }

    private val binding = ViewCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: MenuValueListener? = null

    init {
        // The grid buttons are left out and reset is passed by name, so the base gets no grid
        // views from this skin.
        bindControls(
            binding.scaleProgressView, binding.contrastProgressView, binding.saturaionProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, reset = binding.menuReset
        )
        bindRatio(binding.ratioMenuRecycler, { RatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio ->
            RatioRecyclerItemLayoutBinding.bind(view).ratioText.text = ratio.reportName
        }
        // Both lists hold five entries, without the grid, in the order exposure, contrast,
        // saturation, temperature, ratio.
        bindDetails(
            listOf(
                binding.lightMenuGroup, binding.contrastMenuGroup, binding.saturationMenuGroup,
                binding.templateGroup, binding.ratioMenuRecycler
            ),
            listOf(
                binding.exposureGroup, binding.contrastGroup, binding.saturationGroup,
                binding.templateMenuGroup, binding.ratioMenuGroup
            )
        )
        // The grid has no detail here: its button turns the lines on and off.
        binding.lineMenuGroup.isSelected = uiViewModel.showLine
        binding.lineMenuGroup.setOnClickListener {
            // The flag is flipped first and then read back, so the selection and the message both
            // show the new value: true ends the message with 开 and false with 关.
            uiViewModel.setShowLine(!uiViewModel.showLine)
            binding.lineMenuGroup.isSelected = uiViewModel.showLine
            onValueChanged("${Adjust.LINE.label} " + if (uiViewModel.showLine) "开" else "关")
        }
    }

    /**
     * Hides the detail area for null and shows it otherwise; only null reaches onDismiss.
     */
    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.menuChildDetailGroup.apply { if (adjust == null) setGone() else setVisible() }
        if (adjust == null) listener?.onDismiss()
    }

    /**
     * The grid button was never handed to the base, so its selection is synced again here after
     * every base refresh.
     */
    override fun refreshViews() {
        super.refreshViews()
        binding.lineMenuGroup.isSelected = uiViewModel.showLine
    }

    fun setMenuValueListener(listener: MenuValueListener) {
        this.listener = listener
    }

    override fun onValueChanged(text: String) {
        listener?.onValueSelected(text)
    }
}


/**
 * These helpers are private, so only code in this file can call them.
 */
private fun View.setGone(){
    this.visibility = View.GONE
}
private fun View.setVisible(){
    this.visibility = View.VISIBLE
}
