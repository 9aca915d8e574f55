/*
 * Supplies the views and main-screen layout for the "5SR" camera type: a status bar, an area view
 * and a surface-top view, each built from the given MainActivity. applyLayout then restyles the
 * existing binding by hiding two views, clearing backgrounds and setting a color, padding and
 * margins.
 */
package com.tc.rm.camera_manager

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageLayoutBinding
import android.graphics.Color
import androidx.core.view.isVisible
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.s5.Iphone5SStatusBarView
import com.tc.rm.camera_manager.s5.S5AreaView
import com.tc.rm.camera_manager.s5.S5SurfaceTopView

class S5CameraStrategy : CameraStrategy {
    override fun getType() = "5SR"

    override fun createStatusBarView(context: MainActivity): BaseStatusBarView {
        return Iphone5SStatusBarView(context)
    }

    override fun createAreaView(context: MainActivity): BaseAreaView = S5AreaView(context)

    /**
     * Reports the area view as disabled even though createAreaView still builds an S5AreaView.
     */
    override fun isAreaViewEnabled(): Boolean = false

    override fun createSurfaceTopView(context: MainActivity): BaseSurfaceTopView {
        return S5SurfaceTopView(context)
    }

    override fun applyLayout(binding: ActivityMainPageLayoutBinding, context: MainActivity) {
        with(binding) {
            ixusLamp.isVisible = false
            fxnrRightLayout.isVisible = false
            // Both the background and the image drawable are cleared, so neither is left drawing
            // behind the layout.
            bgView.background = null
            bgView.setImageDrawable(null)

            topView.setBackgroundColor(Color.parseColor("#EBE5D9"))
            topView.setPadding(0, 0, 0, 0)

            // cameraRect carries the top artwork, and surfaceBg's own background is removed.
            cameraRect.setBackgroundResource(R.mipmap.s5_top_bg)
            surfaceBg.background = null

            cameraLayout.setMarginsDp(9.2, 42, 9.2)
            radioFrame.setMarginsDp(8, 8, 8, 8)
            surfaceBg.setMarginsDp(8, 8, 8, 8)
            cameraRect.setMarginsDp()
        }
    }

    override fun isSurfaceTopEnabled(): Boolean = true

}
