/*
 * Inflates the IXUS status bar layout into itself. The VIP icon opens the VIP screen with "home"
 * as its argument, and the left icon can be hidden from outside.
 */
package com.tc.rm.camera_manager.ixus

import ai.cs.vita.databinding.IxusStatusBarLayoutBinding
import ai.tc.core.util.setTouchAlpha
import android.view.LayoutInflater
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.BaseStatusBarView
import com.tc.rm.user.startVipActivity

/**
 * Status bar of the IXUS and FXNR skins: left icon, title and VIP icon.
 */
class IXUSStatusBarView(context: MainActivity) : BaseStatusBarView(context) {

    val binding = IxusStatusBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ixusVipIcon.setTouchAlpha()
        binding.ixusVipIcon.setOnClickListener { startVipActivity(context, "home") }
    }

    fun setLeftIconVisible(visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden icon takes no space.
        binding.leftIcon.visibility = if (visible) VISIBLE else GONE
    }
}
