package com.tc.rm.camera_manager

import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.tc.rm.MainActivity

/**
 * The status bar of a camera skin, above the preview. A skin with an operation slot shows the
 * home banner there (MainActivity loads it with loadHomeOperation).
 */
abstract class BaseStatusBarView(context: MainActivity) : FrameLayout(context) {

    protected open val operationGroup: android.view.View? get() = null
    protected open val operationImage: ImageView? get() = null

    /** Shows the banner image, or hides the slot when there is none. */
    fun setOperationBanner(image: String?) {
        val group = operationGroup ?: return
        if (image.isNullOrEmpty()) {
            group.visibility = GONE
        } else {
            group.visibility = VISIBLE
            operationImage?.let { Glide.with(it).load(image).into(it) }
        }
    }
}

/** The settings screen (com.tc.rm.ui.SettingActivity, in the manifest), started by name. */
const val SETTING_ACTIVITY = "com.tc.rm.ui.SettingActivity"
