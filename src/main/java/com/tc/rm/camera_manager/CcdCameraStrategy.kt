/*
 * Supplies the CCD camera style: the normal status bar restyled with CCD title and settings icons,
 * an enabled CCD surface-top view, and a CCD area view that is reported as disabled. applyLayout
 * hides the IXUS lamp and FXNR right panel, swaps in CCD backgrounds and sets dp margins on the
 * camera layers.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.view.View
import com.dueeeke.videoplayer.util.PlayerUtils
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.ccd.CCDAreaView
import com.tc.rm.camera_manager.ccd.CCDSurfaceTopView
import com.tc.rm.camera_manager.nomal.NomalStatusBarView

class CcdCameraStrategy : CameraStrategy {
    override fun createStatusBarView(context: MainActivity) : BaseStatusBarView {
      return  NomalStatusBarView(context).apply {
          setTitleImage(R.mipmap.ccd_vita_text_icon)
          setSettingImage(R.mipmap.ccd_sttting_icon)
          // Both icons are 26dp by 26dp, converted to pixels for the current density.
          setIconSize(
              PlayerUtils.dp2px(context, 26f),
              PlayerUtils.dp2px(context, 26f)
          )
          setTitleMargin(
              PlayerUtils.dp2px(context, 40f),
              PlayerUtils.dp2px(context, 5f)
          )
      }
    }

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
      return  CCDSurfaceTopView(context)
    }

    override fun isSurfaceTopEnabled(): Boolean {
        return true
    }

    /**
     * A CCDAreaView is still built here even though isAreaViewEnabled returns false.
     */
    override fun createAreaView(context: MainActivity): BaseAreaView {
        return CCDAreaView(context)
    }

    override fun isAreaViewEnabled(): Boolean {
        return false
    }

    override fun applyLayout(
        binding: ActivityMainPageLayoutBinding,
        context: MainActivity
    ) {

        binding.ixusLamp.visibility = View.GONE
        binding.fxnrRightLayout.visibility = View.GONE
        // bgView gets no image; the CCD look comes from the topView, cameraRect and surfaceBg
        // backgrounds.
        binding.bgView.setImageDrawable(null)
        binding.topView.setBackgroundResource(R.mipmap.ccd_bg)
        binding.topView.setPadding(0,0,0,0)
        binding.cameraRect.setBackgroundResource(R.mipmap.ccd_camera_bg2)
        binding.surfaceBg.setBackgroundResource(R.mipmap.ccd_camera_bg)
        // Uneven insets of 21, 17, 46 and 13 dp; setMarginsDp converts them to pixels.
        binding.cameraLayout.setMarginsDp(
            start = 21,
            top = 17,
            end = 46,
            bottom = 13
        )
        binding.radioFrame.setMarginsDp(start = 8, top = 8, end = 8, bottom = 8)
        binding.surfaceBg.setMarginsDp(8,8,8,8)
        // With no arguments, all four cameraRect margins are set to 0.
        binding.cameraRect.setMarginsDp()
    }

    /**
     * Already uppercase, so it matches the registry's uppercased lookup.
     */
    override fun getType() : String{
        return "CCD"
    }
}
