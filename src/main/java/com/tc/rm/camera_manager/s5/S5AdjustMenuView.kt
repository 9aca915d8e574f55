package com.tc.rm.camera_manager.s5

import ai.cs.vita.R
import ai.cs.vita.databinding.CcdRatioRecyclerItemLayoutBinding
import ai.cs.vita.databinding.ItemCcdMenuBinding
import ai.cs.vita.databinding.S5CameraAdjustMenuBinding
import ai.tc.core.BaseActivity
import android.view.LayoutInflater
import android.view.View
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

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
    private var listener: MenuListener? = null

    init {
        bindScale(Adjust.EXPOSURE, binding.lightProgressView)
        bindScale(Adjust.CONTRAST, binding.contrastProgressView)
        bindScale(Adjust.SATURATION, binding.saturationProgressView)
        bindTemplate(binding.templateAuto, binding.templateSun, binding.templateLamp)
        bindLine(binding.lineYesFl, binding.lineNoFl)
        bindRatio(binding.ratioMenuRecycler, { CcdRatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio, selected ->
            val item = CcdRatioRecyclerItemLayoutBinding.bind(view)
            item.ratioImage.setImageResource(mapRatioToIcon(ratio.name))
            item.ratioText.text = mapRatioToLabel(ratio.name)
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
                item.ratioImgContainer.setViewVisible()
                item.ratioText.text = mapRatioToLabel(uiViewModel.ratio.name)
            } else {
                item.ratioImgContainer.setViewGone()
            }
        }
    }

    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        binding.templateText.text = if (adjust == Adjust.TEMPLATE) adjust.label else ""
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
    // valueOf needs the exact constant name and throws IllegalArgumentException for any other
    // string, so only constants that exist but are unlisted reach the 3:4 branch.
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
    // Same lookup and fallback as the icon mapping, so each ratio's label matches its icon.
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
