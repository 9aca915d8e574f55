/*
 * Configures the main page for the IXUS skin: an IXUS status bar with its left icon shown, IXUS
 * surface top and area views, and its own layout pass. As in FXNR, the area view is enabled and
 * the surface top disabled. It is the only one of the four skins that makes the IXUS lamp visible.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.view.View
import com.dueeeke.videoplayer.util.PlayerUtils
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.ixus.IXUSAreaView
import com.tc.rm.camera_manager.ixus.IXUSStatusBarView
import com.tc.rm.camera_manager.ixus.IXUSSurfaceTopView

class IXUSCameraStrategy : CameraStrategy {
    override fun createStatusBarView(context: MainActivity): BaseStatusBarView {
        return IXUSStatusBarView(context).apply { setLeftIconVisible(true) }
    }

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
        return IXUSSurfaceTopView(context)
    }

    override fun isSurfaceTopEnabled(): Boolean = false

    override fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity){
        binding.ixusLamp.visibility = View.VISIBLE
        binding.fxnrRightLayout.visibility = View.GONE
        binding.bgView.setImageDrawable(null)
        // Unlike the other skins, cameraRect gets no background image here.
        binding.cameraRect.background = null
        binding.topView.setBackgroundResource(R.mipmap.ixus_top_bg)
        // Reserves 44dp, converted to pixels, below topView's content; FXNR later keeps the other
        // three paddings and zeroes only this one.
        binding.topView.setPadding(0,0,0, PlayerUtils.dp2px(context,44f))
        binding.surfaceBg.setBackgroundResource(R.mipmap.ixus_surface_bg)

        binding.cameraLayout.setMarginsDp(15, 8, 0, 0)
        val offset = 3
        binding.surfaceBg.setMarginsDp(offset, offset, offset, offset)
        binding.radioFrame.setMarginsDp(19, 17, 17, 17)
        binding.cameraRect.setMarginsDp(0, 0, 0, 0)
    }

    override fun isAreaViewEnabled(): Boolean = true

    override fun createAreaView(context: MainActivity): BaseAreaView {
        return IXUSAreaView(context)
    }

    override fun getType(): String {
        return "IXUS"
    }
}
