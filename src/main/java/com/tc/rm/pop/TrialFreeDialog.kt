/*
 * A centred popup that shows a camera's name, icon and trial count and resolves to true or false.
 * Okay calls openTrial on the camera before returning true, and cancel returns false. The camera
 * must be set through withCamera before onCreate runs, because onCreate reads it once to fill the
 * views. With no camera, the title brackets are empty and the count reads Free0.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.CameraTrialFreeDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.tc.rm.model.CameraModel

class TrialFreeDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    /**
     * Bound on first access, which happens in onCreate once popupImplView holds the inflated
     * layout.
     */
    val binding: CameraTrialFreeDialogLayoutBinding by lazy {
        CameraTrialFreeDialogLayoutBinding.bind(popupImplView)
    }

    var camera: CameraModel? = null

    override fun getImplLayoutId(): Int = R.layout.camera_trial_free_dialog_layout


    override fun onCreate() {
        super.onCreate()
        binding.title.text = "【${camera?.name ?: ""}】"
        binding.content.text = camera?.trial_times?.toString()
        binding.freeCount.text = "Free${camera?.trial_times ?: 0}"
        binding.cancel.setOnClickListener {
            onCancelClick(it)
        }
        binding.okay.setOnClickListener {
            onOkayClick(it)
        }

        Glide.with(binding.cameraIcon)
            .load(camera?.icon ?: "")
            .into(binding.cameraIcon)
    }

    private fun onOkayClick(view: View) {
        // The result is still true when camera is null; the trial call is just skipped.
        camera?.openTrial()
        popWithResult(true)
    }

    private fun onCancelClick(view: View) {
        popWithResult(false)
    }

    /**
     * Returns this same dialog, so a caller can chain it straight into showing the popup.
     */
    fun withCamera(camera: CameraModel): TrialFreeDialog = this.apply {
        this.camera = camera
    }
}
