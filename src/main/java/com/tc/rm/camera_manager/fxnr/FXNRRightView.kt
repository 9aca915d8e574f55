/*
 * Inflates the right column and wires it up at construction. The lamp toggles flash on
 * CameraViewModel and then shows its new state, and the zoom roller is bound to the same view
 * model. Settings logs an event and opens the settings screen by class name.
 */
package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.databinding.FxnrRightLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.mt.base.Report
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.SETTING_ACTIVITY

/**
 * The FXNR skin's right-hand column: lamp, zoom roller and settings (fxnr_right_layout).
 */
class FXNRRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = FxnrRightLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Created on first use, which is bindZoom in init; the context must be a BaseActivity or the
     * cast throws ClassCastException.
     */
    private val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>)[CameraViewModel::class.java]
    }

    init {
        binding.lampBtn.setTouchAlpha()
        binding.lampBtn.setOnClickListener {
            viewModel.changeFlash()
            // Selection is read back after changeFlash, so it shows the new flash type.
            binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        }
        binding.scaleBtn.bindZoom(viewModel)
        binding.settingBtn.setTouchAlpha()
        binding.settingBtn.setOnClickListener {
            Report.reportEvent("set.ck")
            context.startActivity(Intent().setClassName(context, SETTING_ACTIVITY))
        }
    }
}
