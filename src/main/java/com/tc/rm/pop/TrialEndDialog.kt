/*
 * Shows a centered dialog saying a camera's trial has ended, with the camera's name in brackets
 * and its icon loaded through Glide. Pressing okay passes true to popWithResult and pressing
 * cancel passes false. withCamera should be called before onCreate, since the camera is read only
 * there.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraTrialEndDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop

import android.content.Context

import com.bumptech.glide.Glide
import com.tc.rm.model.CameraModel

class TrialEndDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    var camera: CameraModel? = null

    val binding by lazy {
        CameraTrialEndDialogLayoutBinding.bind(popupImplView)
    }

    fun withCamera(camera: CameraModel): TrialEndDialog {
        this.camera = camera
        return this;
    }

    override fun getImplLayoutId(): Int {
        return R.layout.camera_trial_end_dialog_layout
    }

    override fun onCreate() {
        super.onCreate()
        // A null camera or name gives empty brackets, 【】.
        binding.title.text = "【${camera?.name ?: ""}】"
        binding.cancel.setOnClickListener {
            popWithResult(false)
        }
        binding.okay.setOnClickListener {
            popWithResult(true)
        }

        Glide.with(binding.cameraIcon)
            .load(camera?.icon ?: "")
            .into(binding.cameraIcon)
    }
}
