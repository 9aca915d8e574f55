package com.tc.rm.camera_manager.nomal

import ai.cs.vita.databinding.NomalAreaLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

/**
 * The NORMAL bottom panel: shutter, camera list, photo list, frame button and the button row
 * (CameraNewMenu: flash, timer, front/back, more, import).
 */
class NomalAreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MenuAreaView(context, attrs, defStyleAttr) {

    private val binding = NomalAreaLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindPanel(binding.camera, binding.cameraList, binding.cameraPicGroup, binding.cameraPic, binding.cameraMenu)
    }

    override fun setMainFrameListener(block: () -> Unit) {
        binding.mainFrameOrColor.setOnClickListener { block() }
    }

    override fun setMainFrameOrColorIsShow(show: Boolean) {
        binding.mainFrameOrColor.visibility = if (show) VISIBLE else GONE
    }
}
