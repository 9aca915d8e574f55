/*
 * Shows a palette panel that writes two palette values into the CameraViewModel and displays them
 * as whole percentages. setCameraViewModel fills in the title and the initial palette and shows
 * the guide on first use. Until it is called, values reach no model. The chainable setters return
 * the view so they can be linked. Opening the guide saves the current palette values in
 * enterPaletteData, and closing it loads them back into the palette view.
 */
package com.tc.rm.camera.widget

import ai.cs.vita.databinding.PaletteGroupViewLayoutBinding
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.util.CameraProvider
import kotlin.math.roundToInt

class PaletteGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = PaletteGroupViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the "color" and "light" values saved when the guide opens, so closing the guide can
     * restore them.
     */
    val enterPaletteData = JSONObject()
    var viewModel : CameraViewModel? = null

    init {
        binding.run {
            paletteCameraTake.setTouchAlpha()
            paletteRefresh.setOnClickListener { paletteView.refresh() }

            paletteStartGuideButton.setOnClickListener { showPaletteGuide() }
            paletteGuideButton.setOnClickListener { closePaletteGuide() }
        }
    }

    fun setCameraViewModel(viewModel: CameraViewModel): PaletteGroupView {
        this.viewModel = viewModel
        binding.run {
            showPaletteGuideFirst()
            paletteCameraTitle.text = viewModel.curCamera.name
            paletteView.initData(viewModel.cameraSource?.getPaletteItemData(""))
            // No callback is passed, so the initial display updates the model and labels without
            // notifying any listener.
            setPaletteValue(null)
        }
        return this
    }

    fun onPaletteProgressChangeListener(block: (isChange: Boolean) -> Unit): PaletteGroupView {
        binding.run {
            // Before this is set, palette changes do not call setPaletteValue and so do not reach
            // the view model.
            paletteView.changeListener = {
                setPaletteValue(block)
            }
        }
        return this;
    }

    fun isPaletteChange(paletteX: Float, paletteY: Float): Boolean {
        // A value of 1 counts as unchanged. Both at 1 gives false; x = 0.8 with y = 1 gives true.
        return paletteX < 1 || paletteY < 1
    }

    private fun setPaletteValue(onValueChanged: ((isChange: Boolean) -> Unit)? ) {
        binding.run {
            val paletteX: Float = paletteView.xValue
            val paletteY: Float = paletteView.yValue
            viewModel?.setPaletteData(paletteX, paletteY)
            // Shown as a rounded percentage, so 0.456 becomes 46.
            paletteColorValue.text = (100f * paletteX).roundToInt().toString()
            paletteLightValue.text = (100f * paletteY).roundToInt().toString()
            onValueChanged?.invoke(isPaletteChange(paletteX, paletteY))
        }
    }

    fun setOnBackClick(block: () -> Unit): PaletteGroupView {
        binding.paletteBack.setOnClickListener { block() }
        return this
    }

    fun setOnTakeClick(block: () -> Unit): PaletteGroupView {
        binding.paletteCameraTake.setOnClickListener { block() }
        return this
    }

    // Shows the guide only the first time
    fun showPaletteGuideFirst() {
        if (CameraProvider.getBoolean("showed_palette_guide", false)) {
            return
        }
        // The flag is stored before the guide is shown, so later calls return early even if the
        // guide is closed at once.
        CameraProvider.putBoolean("showed_palette_guide", true)
        showPaletteGuide()
    }

    fun showPaletteGuide() {
        binding.run {
            paletteGuideGroup.visibility = VISIBLE
            enterPaletteData["color"] = paletteView.xValue
            enterPaletteData["light"] = paletteView.yValue
            paletteView.refreshByUi()
        }
    }

    fun closePaletteGuide() {
        binding.run {
            paletteGuideGroup.visibility = GONE
            paletteView.initData(enterPaletteData.apply {
                // If the guide was closed without being opened, both values default to 1, which
                // isPaletteChange treats as unchanged.
                if(!containsKey("color")){
                    put("color",1F)
                }
                if(!containsKey("light")){
                    put("light",1F)
                }
            })
            paletteView.postInvalidate()
        }
    }

}
