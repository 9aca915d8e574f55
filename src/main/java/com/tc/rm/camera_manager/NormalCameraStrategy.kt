/*
 * Configures the main page for the default skin, using the plain status bar with 26dp icons and
 * the plain surface top and area views. As in GZ, the surface top is enabled and the area view
 * disabled. Its layout pass hides the IXUS lamp and FXNR panel, draws camera frames from drawables
 * instead of mipmaps, and leaves topView with no background or padding.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.view.View
import com.dueeeke.videoplayer.util.PlayerUtils
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.nomal.NomalAreaView
import com.tc.rm.camera_manager.nomal.NomalStatusBarView
import com.tc.rm.camera_manager.nomal.NomalSurfaceTopView

class NormalCameraStrategy : CameraStrategy {
    override fun createStatusBarView(context: MainActivity): BaseStatusBarView {
        return NomalStatusBarView(context).apply {
            setIconSize(PlayerUtils.dp2px(context,26f),PlayerUtils.dp2px(context,26f))
            // Icon margins are 8dp and 0, against 35dp and 10dp in GZ.
            setIconMargins(PlayerUtils.dp2px(context,8f),0)
        }
    }

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
        return NomalSurfaceTopView(context)
    }

    override fun isSurfaceTopEnabled(): Boolean = true

    override fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity){
        binding.ixusLamp.visibility = View.GONE
        binding.fxnrRightLayout.visibility = View.GONE
        // Only NORMAL puts an image into bgView; the other skins clear it with
        // setImageDrawable(null).
        binding.bgView.setImageResource(R.mipmap.main_page_bg)
        binding.topView.setPadding(0,0,0,0)
        binding.topView.background = null
        binding.surfaceBg.setBackgroundResource(R.drawable.main_camera_bg)
        binding.cameraRect.setBackgroundResource(R.drawable.main_camera_bg2)

        // Only two values are given, so the remaining margins fall back to setMarginsDp's
        // defaults; cameraRect below sets only end, by name.
        binding.cameraLayout.setMarginsDp(15, 8)
        val offset = 3
        binding.surfaceBg.setMarginsDp(offset, offset, offset, offset)
        binding.radioFrame.setMarginsDp(7, 7, 7, 7)
        binding.cameraRect.setMarginsDp(end = 15)
    }

    override fun isAreaViewEnabled(): Boolean = false

    override fun createAreaView(context: MainActivity): BaseAreaView {
        return NomalAreaView(context)
    }

    override fun getType(): String {
        return "NORMAL"
    }
}
