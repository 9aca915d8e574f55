/*
 * Configures the main page for the GZ skin, reusing the plain status bar with GZ title and
 * settings images and larger icons. Its flags are the reverse of FXNR and IXUS: surface top
 * enabled, area view disabled, yet createAreaView still returns a GZRAreaView. applyLayout hides
 * both the IXUS lamp and the FXNR right panel and applies the CCD camera backgrounds.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.view.View
import com.dueeeke.videoplayer.util.PlayerUtils
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.gz.GZRAreaView
import com.tc.rm.camera_manager.gz.GZSurfaceTopView
import com.tc.rm.camera_manager.nomal.NomalStatusBarView

class GZCameraStrategy : CameraStrategy {
    override fun createStatusBarView(context: MainActivity): BaseStatusBarView {
        return NomalStatusBarView(context).apply {
            setTitleImage(R.mipmap.gz_vita_text_icon)
            this.setSettingImage(R.mipmap.gz_sttting_icon)
            // Icons are 36dp square, converted to pixels with dp2px, against 26dp in the NORMAL
            // skin.
            this.setIconSize(PlayerUtils.dp2px(context,36f),PlayerUtils.dp2px(context,36f))
            this.setIconMargins(PlayerUtils.dp2px(context,35f),PlayerUtils.dp2px(context,10f))
        }
    }

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
        return GZSurfaceTopView(context)
    }

    override fun isSurfaceTopEnabled(): Boolean = true

    override fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity){
        binding.ixusLamp.visibility = View.GONE
        binding.fxnrRightLayout.visibility = View.GONE
        // Clears both the background and the image of bgView; no other skin here resets bgView's
        // background.
        binding.bgView.background = null
        binding.bgView.setImageDrawable(null)
        binding.topView.setBackgroundResource(R.mipmap.gz_top_bg)
        binding.topView.setPadding(0,0,0,0)
        binding.cameraRect.setBackgroundResource(R.mipmap.ccd_camera_bg2)
        binding.surfaceBg.setBackgroundResource(R.mipmap.ccd_camera_bg)

        // Only these margins pass through scaleToScreen; every other margin in these layouts is a
        // fixed number.
        binding.cameraLayout.setMarginsDp(scaleToScreen(35,context), scaleToScreen(50,context), scaleToScreen(35,context),scaleToScreen(20,context))
        binding.radioFrame.setMarginsDp(8, 8, 8, 8)
        binding.surfaceBg.setMarginsDp(8, 8, 8, 8)
        // With no arguments, cameraRect takes whatever defaults setMarginsDp declares.
        binding.cameraRect.setMarginsDp()
    }

    override fun isAreaViewEnabled(): Boolean = false

    override fun createAreaView(context: MainActivity): BaseAreaView {
        return GZRAreaView(context)
    }

    override fun getType(): String {
        return "GZ5"
    }
}
