package com.tc.rm.camera_manager.s5

import ai.cs.vita.databinding.S5AreaLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tc.rm.camera_manager.nomal.MenuAreaView

/**
 * The 5SR bottom panel: shutter, camera list, photo list and the button row
 * (S5CameraNewMenu: flash, timer, front/back, more, import).
 */
class S5AreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MenuAreaView(context, attrs, defStyleAttr) {

    private val binding = S5AreaLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bindPanel(binding.camera, binding.cameraListGroup, binding.cameraPicGroup, binding.cameraPic, binding.cameraMenu)
    }
}
