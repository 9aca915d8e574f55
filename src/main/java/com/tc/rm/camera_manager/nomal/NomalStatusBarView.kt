/*
 * Builds the status bar from its layout and wires the settings and VIP buttons once, in the
 * constructor. After that, the setters only swap images and resize or move the settings icon and
 * title. The operation banner views reach BaseStatusBarView through the two overridden properties,
 * and the banner starts hidden.
 */
package com.tc.rm.camera_manager.nomal

import ai.cs.vita.databinding.NormalStatusBarLayoutBinding
import ai.tc.core.util.setTouchAlpha
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.mt.base.Report
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.BaseStatusBarView
import com.tc.rm.camera_manager.SETTING_ACTIVITY
import com.tc.rm.user.startVipActivity

/**
 * Status bar of the NORMAL, CCD and GZ5 skins: title, VIP, settings and the operation banner.
 */
class NomalStatusBarView(context: MainActivity) : BaseStatusBarView(context) {

    val binding = NormalStatusBarLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override val operationGroup: View get() = binding.operationBannerGroup
    override val operationImage: ImageView get() = binding.operationBannerImage

    init {
        // Starts hidden, and this class never shows it.
        binding.operationBannerGroup.visibility = GONE
        binding.setting.setTouchAlpha()
        binding.setting.setOnClickListener {
            // The event is sent on each tap, before the settings screen starts.
            Report.reportEvent("set.ck")
            // The screen is started by the class-name string SETTING_ACTIVITY rather than by a
            // class reference.
            context.startActivity(Intent().setClassName(context, SETTING_ACTIVITY))
        }
        binding.vip.setTouchAlpha()
        // startVipActivity always gets the fixed argument "home" from this bar.
        binding.vip.setOnClickListener { startVipActivity(context, "home") }
    }

    fun setTitleImage(resId: Int) {
        binding.vitaTitle.setImageResource(resId)
    }

    fun setSettingImage(resId: Int) {
        binding.settingIcon.setImageResource(resId)
    }

    /** Size of the settings icon, in px. */
    fun setIconSize(width: Int, height: Int) {
        // Assigning the params back makes the view lay out again at the new size; layoutParams
        // must already be set, as it is once inflated.
        binding.settingIcon.layoutParams = binding.settingIcon.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    /** Start and end margins of the settings icon, in px. */
    fun setIconMargins(start: Int, end: Int) {
        (binding.settingIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = start
            it.marginEnd = end
            // Set back so the new margins take effect.
            binding.settingIcon.layoutParams = it
        }
    }

    /** Start and top margins of the title, in px. */
    fun setTitleMargin(start: Int, top: Int) {
        (binding.vitaTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.marginStart = start
            it.topMargin = top
            binding.vitaTitle.layoutParams = it
        }
    }
}
