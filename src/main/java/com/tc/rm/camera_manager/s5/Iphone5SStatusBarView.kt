package com.tc.rm.camera_manager.s5

import ai.cs.vita.databinding.Iphone5sStatusBarLayoutBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.BaseStatusBarView

/**
 * Status bar of the 5SR skin: title and the operation banner (its settings sit on the overlay).
 */
class Iphone5SStatusBarView(context: MainActivity) : BaseStatusBarView(context) {

    val binding = Iphone5sStatusBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override val operationGroup: View get() = binding.operationBannerGroup
    override val operationImage: ImageView get() = binding.operationBannerImage

    init {
        binding.operationBannerGroup.visibility = GONE
    }
}
