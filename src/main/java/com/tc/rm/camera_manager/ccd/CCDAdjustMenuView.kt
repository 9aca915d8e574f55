package com.tc.rm.camera_manager.ccd

import ai.cs.vita.R
import ai.cs.vita.databinding.CcdCameraAdjustMenuBinding
import ai.cs.vita.databinding.CcdRatioRecyclerItemLayoutBinding
import ai.cs.vita.databinding.ItemCcdMenuBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

/**
 * The CCD skin's adjust menu: a list of the adjusts (exposure, contrast, saturation,
 * temperature, ratio, grid) over their rulers, buttons and ratio list, and reset.
 */
class CCDAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    interface AdjustValueListener {
        fun onValueChanged(value: String)
        fun onDismiss()
    }

    private val binding = CcdCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: AdjustValueListener? = null

    init {
        bindScale(Adjust.EXPOSURE, binding.lightProgressView)
        bindScale(Adjust.CONTRAST, binding.contrastProgressView)
        bindScale(Adjust.SATURATION, binding.saturationProgressView)
        bindTemplate(binding.templateAuto, binding.templateSun, binding.templateLamp)
        bindLine(binding.lineYesFl, binding.lineNoFl)
        bindRatio(binding.ratioMenuRecycler, { CcdRatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio, selected ->
            val item = CcdRatioRecyclerItemLayoutBinding.bind(view)
            item.ratioImage.setImageResource(getRatioIcon(ratio.name))
            item.ratioText.text = getRatioLabel(ratio.name)
            view.isSelected = selected
        }
        bindReset(binding.menuReset)
        bindDetails(
            mapOf(
                Adjust.EXPOSURE to binding.lightProgressView,
                Adjust.CONTRAST to binding.contrastProgressView,
                Adjust.SATURATION to binding.saturationProgressView,
                Adjust.TEMPLATE to binding.templateGroup,
                Adjust.RATIO to binding.ratioMenuRecycler,
                Adjust.LINE to binding.lineGroup
            )
        )
        bindMenuList(binding.menuGroupRecycler, { ItemCcdMenuBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, adjust, selected ->
            val item = ItemCcdMenuBinding.bind(view)
            item.menuText.text = adjust.label
            view.isSelected = selected
            if (adjust == Adjust.RATIO) {
                item.ratioImgContainer.show()
                item.ratioText.text = getRatioLabel(uiViewModel.ratio.name)
            } else {
                item.ratioImgContainer.hide()
            }
        }
    }

    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.templateText.text = if (adjust == Adjust.TEMPLATE) adjust.label else ""
    }

    fun setAdjustValueListener(listener: AdjustValueListener) {
        this.listener = listener
    }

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
