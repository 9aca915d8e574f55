/*
 * Shows a centered popup that introduces the cameras marked as first-free, so the user sees what
 * they can try. The popup is shown through the XPopup builder at a fixed 300 dp width. When it is
 * created, it filters the camera list, closes itself if nothing matches, and otherwise inflates a
 * layout chosen by the number of cameras. It then fills each camera's icon and name into views
 * found by tag.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityMainPageGuideSecondLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.dpToPxInt
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.tc.rm.camera.CameraManager
import com.tc.rm.model.CameraModel

class CameraSceondPop(val ctx: BaseActivity<*>) : CenterPopupView(ctx) {
    /**
     * The binding is tied to popupImplView, so touch it only from onCreate onward, once the
     * popup's own view has been inflated.
     */
    val binding : ActivityMainPageGuideSecondLayoutBinding by lazy {
        ActivityMainPageGuideSecondLayoutBinding.bind(popupImplView)
    }


    fun open(){
        XPopup.Builder(context)
            .hasShadowBg(true)
            .popupWidth(300.dpToPxInt())
            .maxWidth(300.dpToPxInt())
            .asCustom(this)
            .show()
    }

    /**
     * The text view's tag is the image tag plus "_text"; if either view is missing, that camera is
     * silently skipped.
     */
    private fun bindCameraView(model: CameraModel, imageTag: String, parentView: View) {
        val imageView =
            parentView.findViewWithTag<ImageView>(imageTag) ?: return
        val tv =
            parentView.findViewWithTag<TextView>("${imageTag}_text") ?: return
        Glide.with(imageView)
            .load(model.icon)
            .placeholder(R.mipmap.camera_normal_icon)
            .into(imageView)
        tv.run {
            text = model.name
        }
    }

    override fun getImplLayoutId(): Int = R.layout.activity_main_page_guide_second_layout

    override fun onCreate() {
        super.onCreate()
        val list = CameraManager.getCameraList().filter { it.isFirstFreeCamera() }
        // Dismissing before any listener or layout is set means an empty list never shows content.
        if (list.isEmpty()){
            dismiss()
            return
        }
        binding.startUse.setOnClickListener {
            dismiss()
        }
        // One layout per number of free cameras, five or more share the last one
        binding.guideContentLayout.setLayoutResource(
            when (list.size) {
                1 -> R.layout.activity_main_page_guide_camera1_layout
                2 -> R.layout.activity_main_page_guide_camera2_layout
                3 -> R.layout.activity_main_page_guide_camera3_layout
                4 -> R.layout.activity_main_page_guide_camera4_layout
                else -> R.layout.activity_main_page_guide_camera5_layout
            }
        )
       val view = binding.guideContentLayout.inflate()
        // Index 0 maps to tag "camera01". With six cameras the fifth layout is used, and any tag
        // it lacks is skipped.
        list.forEachIndexed { index, cameraModel ->
            bindCameraView(cameraModel,"camera0${index + 1}",view)
        }
    }
}
