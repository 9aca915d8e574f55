/*
 * Configures the main page for the FXNR skin: a status bar with its left icon hidden, FXNR surface
 * top and area views, and a layout pass over the shared binding. The area view is enabled while
 * the surface top is disabled, though createSurfaceTopView still builds a view whenever it is
 * called. applyLayout hides the IXUS lamp, shows the FXNR right panel and swaps in FXNR background
 * images.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.view.View
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.fxnr.FXNRAreaView
import com.tc.rm.camera_manager.fxnr.FXNRSurfaceTopView
import com.tc.rm.camera_manager.ixus.IXUSStatusBarView

class FXNRCameraStrategy : CameraStrategy {
    override fun createStatusBarView(context: MainActivity): BaseStatusBarView {
        return IXUSStatusBarView(context).apply { setLeftIconVisible(false) }
    }

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
        return FXNRSurfaceTopView(context)
    }

    override fun isSurfaceTopEnabled(): Boolean = false

    override fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity){
        binding.ixusLamp.visibility = View.GONE
        binding.fxnrRightLayout.visibility = View.VISIBLE
        binding.bgView.setImageDrawable(null)
        binding.cameraRect.setBackgroundResource(R.mipmap.fxnr_suface_bg)
        binding.topView.setBackgroundResource(R.mipmap.fxnr_left_top_bg)
        // Keeps whatever left, top and right padding topView already has and only zeroes the
        // bottom, which the IXUS layout sets to 44dp.
        binding.topView.setPadding(binding.topView.paddingLeft, binding.topView.paddingTop, binding.topView.paddingRight, 0)
        binding.surfaceBg.setBackgroundResource(R.mipmap.fxnr_suface_inner_bg)

        val offset = 3
        binding.surfaceBg.setMarginsDp(offset, offset, offset, offset)
        binding.cameraLayout.setMarginsDp(0, 0, 0, 0)
        binding.radioFrame.setMarginsDp(16, 16, 16, 23)
        binding.cameraRect.setMarginsDp(2, 0, 0, 0)
    }

    override fun isAreaViewEnabled(): Boolean = true

    override fun createAreaView(context: MainActivity): BaseAreaView {
        return FXNRAreaView(context)
    }

    override fun getType(): String {
        return "FXNR"
    }
}
