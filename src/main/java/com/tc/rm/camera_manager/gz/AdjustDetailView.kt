/*
 * Shows one adjust's detail for the GZ overlay and lets the D-pad change its value. The views go
 * to BaseAdjustMenuView as in the other skins, plus a scale view for temperature. updateMenuType
 * turns GZAdjustMenuView's menu type into the adjust to show. LEFT and RIGHT from
 * uiViewModel.directionData step the shown adjust, while GZAdjustMenuView handles UP, DOWN and
 * CENTER on its own observer. Each change is reported as text to uiViewModel.setAdjustValue.
 */
package com.tc.rm.camera_manager.gz

import ai.cs.vita.databinding.GzRatioRecyclerItemLayoutBinding
import ai.cs.vita.databinding.ViewAdjustDetailBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust

/**
 * The GZ overlay's detail of the adjust chosen in GZAdjustMenuView: its ruler, temperature
 * buttons, grid buttons or ratio list. The D-pad's left and right change the value.
 */
class AdjustDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseAdjustMenuView(context, attrs) {

    private val binding = ViewAdjustDetailBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // No reset is passed here; in this skin reset lives in GZAdjustMenuView, which asks for
        // confirmation first.
        bindControls(
            binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
            binding.templateAuto, binding.templateSun, binding.templateLamp, binding.lineYesFl, binding.lineNoFl
        )
        bindScale(Adjust.TEMPLATE, binding.templateScaleView)
        bindRatio(binding.ratioMenuRecycler, { GzRatioRecyclerItemLayoutBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, ratio ->
            GzRatioRecyclerItemLayoutBinding.bind(view).ratioText.text = ratioLabelByName(ratio.name)
        }
        bindDetails(
            listOf(
                binding.lightProgressView, binding.contrastProgressView, binding.saturationProgressView,
                binding.templateGroup, binding.ratioMenuRecycler, binding.lineGroup
            ),
            templateText = binding.templateText
        )
        (context as? LifecycleOwner)?.let { owner ->
            uiViewModel.directionData.observe(owner) { direction ->
                val step = when (direction) {
                    // Only LEFT and RIGHT step a value; any other direction returns from the
                    // observer without effect.
                    AreaControlView.Direction.LEFT -> -1
                    AreaControlView.Direction.RIGHT -> 1
                    else -> return@observe
                }
                // With no adjust selected the press is ignored; exposure, contrast, saturation and
                // temperature go to stepScale with step * 0.2f, so ±0.2 per press.
                when (val adjust = selectedAdjust) {
                    null -> Unit
                    Adjust.RATIO -> {
                        val index = RATIOS.indexOf(uiViewModel.ratio)
                        // Wraps at both ends. With 5 ratios and the current one at index 0, LEFT
                        // gives (0 - 1 + 5) % 5 = 4, the last one; a ratio missing from RATIOS
                        // (index -1) goes to index 0 on RIGHT.
                        val ratio = RATIOS[(index + step + RATIOS.size) % RATIOS.size]
                        uiViewModel.setRatio(ratio)
                        refreshViews()
                        onValueChanged("${Adjust.RATIO.label} ${ratioLabelByName(ratio.name)}")
                    }

                    Adjust.LINE -> {
                        // RIGHT turns the grid on and LEFT turns it off, so repeated presses in
                        // one direction keep the same state.
                        uiViewModel.setShowLine(step > 0)
                        refreshViews()
                        onValueChanged("${Adjust.LINE.label} " + if (step > 0) "开" else "关")
                    }

                    else -> stepScale(adjust, step * 0.2f)
                }
            }
        }
    }

    fun updateMenuType(menuType: GZAdjustMenuView.MenuType, isBack: Boolean) {
        // Maps by constant name, so every MenuType other than NONE needs an Adjust of the same
        // name, or valueOf throws IllegalArgumentException.
        showDetail(if (menuType == GZAdjustMenuView.MenuType.NONE) null else Adjust.valueOf(menuType.name))
    }

    override fun onValueChanged(text: String) {
        // Values go to the shared UI view model, not to a listener.
        uiViewModel.setAdjustValue(text)
    }
}


/**
 * The name must match a constant exactly, or valueOf throws.
 */
private fun ratioLabelByName(ratio: String): String = when (RatioControl.valueOf(ratio)) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}
