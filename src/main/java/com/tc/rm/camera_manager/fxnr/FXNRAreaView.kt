/*
 * Bottom camera control strip: it inflates its layout into itself as a vertical container and ties
 * the buttons to a CameraViewModel taken from the host activity, so other views of that activity
 * share the same state. Observers on camera type, last photo path and splice updates redraw the
 * main frame icon, the thumbnail and the import button's alpha. Shutter, list, menu, thumbnail,
 * main frame and import taps run callbacks supplied through the overrides, while timer and
 * front-camera taps change the view model here and redraw. The constructor casts its context to
 * MainActivity, so any other host fails at creation.
 */
package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.R
import ai.cs.vita.databinding.FxnrAreaLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.CameraViewModel.Companion.CAMERA_TYPE_CAMERA
import com.tc.rm.camera.CameraViewModel.Companion.TIME_10S
import com.tc.rm.camera.CameraViewModel.Companion.TIME_3S
import com.tc.rm.camera.CameraViewModel.Companion.TIME_5S
import com.tc.rm.camera.CameraViewModel.Companion.TIME_NONE
import com.tc.rm.camera_manager.BaseAreaView
import com.tc.rm.model.CameraModel
import click.setOnSingleClickListener

class FXNRAreaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    /**
     * Scoped to the activity rather than this view, so settings made here are seen by other views
     * holding the same activity.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(CameraViewModel::class.java)
    }
    /**
     * Lazy, but first read in init, so inflation happens during construction; attachToParent true
     * adds the layout as this view's child.
     */
    private val binding : FxnrAreaLayoutBinding by lazy {
        FxnrAreaLayoutBinding.inflate(LayoutInflater.from(context),this,true)
    }

    init {
        orientation = VERTICAL

        binding.cameraBtn.setTouchAlpha()
        binding.cameraList.setTouchAlpha()
        binding.cameraPicGroup.setTouchAlpha()
        binding.photoSelectIcon.setTouchAlpha()
        binding.cameraMoreIcon.setTouchAlpha()

        // Prefers the current camera's child camera and falls back to the camera itself; the icon
        // is chosen by schema in getCameraIconRes.
        binding.mainFrameOrColor.setImageResource(getCameraIconRes(viewModel.curCamera?.childCamera?:viewModel.curCamera))

        val activity = context as BaseActivity<*>
        viewModel.observeChange(activity, ::onCameraTypeChanged, CAMERA_TYPE_CAMERA)

        // The emitted path is ignored; the thumbnail is reloaded from lastPhoto, with a null path
        // replaced by an empty string.
        viewModel.lastPathLiveData.observe(activity) {
            Glide.with(context as BaseActivity<*>).asDrawable().load(viewModel.lastPhoto ?: "")
                .into(binding.cameraPic)
        }
        viewModel.spliceLiveUpdate.observe(activity) {
            val spliceState = PhotoSpliceActivity.spliceState
            // The import button is dimmed under the same image-list and grid-type condition that
            // makes setSelectClickListener refuse imports.
            if (spliceState.imageList.isNotEmpty() && spliceState.getGridType() == 1) {
                binding.photoSelectIcon.alpha = .5f
            } else {
                binding.photoSelectIcon.alpha = 1f
            }
        }

        // Draws the timer for the mode already stored in the view model before any tap.
        refreshTimeModel()
        binding.cameraTimeRl.setTouchAlpha()
        binding.cameraTimeRl.setOnClickListener(::onTimeModeClick)

        // Selected means the front camera is active, the inverse of isBackCamera.
        binding.cameraFrontIcon.isSelected = !viewModel.isBackCamera
        binding.cameraFrontIcon.setTouchAlpha()
        binding.cameraFrontIcon.setOnClickListener(::onFrontCameraClick)
    }

    private fun onCameraTypeChanged(integer: Int?) {
        // Changes to other camera types leave the main frame icon untouched.
        if (integer != CAMERA_TYPE_CAMERA) return
        binding.mainFrameOrColor.setImageResource(getCameraIconRes(viewModel.curCamera?.childCamera?:viewModel.curCamera))
    }

    // Cycles the timer: 3s -> 5s -> 10s -> off -> 3s
    private fun onTimeModeClick(v: View?) {
        // A value outside the four known modes maps to itself, so a tap leaves it unchanged; e.g.
        // TIME_10S becomes TIME_NONE, and the next tap gives TIME_3S.
        val res = when (viewModel.timeModel) {
            TIME_3S -> TIME_5S
            TIME_5S -> TIME_10S
            TIME_10S -> TIME_NONE
            TIME_NONE -> TIME_3S
            else -> viewModel.timeModel
        }
        viewModel.changeTimeModel(res)
        refreshTimeModel()
    }

    private fun onFrontCameraClick(v: View?) {
        viewModel.changeBackCamera()
        // Reads the state back after toggling instead of flipping locally, so the icon follows the
        // model.
        binding.cameraFrontIcon.isSelected = !viewModel.isBackCamera
    }

    override fun setCameraClickListener(block: () -> Unit) {
        // Only the shutter and more buttons use setOnSingleClickListener; the other buttons take every tap.
        binding.cameraBtn.setOnSingleClickListener { block() }
    }

    override fun setCameraListClickListener(block: () -> Unit) {
        binding.cameraList.setOnClickListener { block() }
    }

    override fun setMenuClickListener(block: () -> Unit) {
        binding.cameraMoreIcon.setOnSingleClickListener { block() }
    }

    override fun setPhotoListClickListener(block: () -> Unit) {
        binding.cameraPicGroup.setOnClickListener { block() }
    }

    override fun setMainFrameListener(block: () -> Unit) {
        binding.mainFrameOrColor.setOnClickListener { block() }
    }

    override fun setSelectClickListener(callback: () -> Unit) {
        binding.photoSelectIcon.setOnSingleClickListener {
            val spliceState = PhotoSpliceActivity.spliceState
            // Importing photos is blocked while a splice shot is in progress
            if (spliceState.isSpliceMode() && spliceState.getGridType() == 1 && spliceState.imageList.isNotEmpty()) {
                ToastUtil.showToast("拍摄过程中不可导入图片")
                binding.photoSelectIcon.alpha = .5f
            } else {
                // A permitted import first sets the grid type to 0, then runs the caller's
                // callback.
                spliceState.setGridType(0)
                callback()
            }
        }
    }
    override fun triggerCameraClick() {
        // Fires the listener installed by setCameraClickListener, so a programmatic shot goes
        // through the same single-click guard as a tap.
        binding.cameraBtn.performClick()
    }

    override fun getCameraBtn(): View {
        return binding.cameraBtn
    }

    override fun loadCameraIcon() {
        Glide.with(binding.cameraList).load(viewModel.curCamera.icon)
            .placeholder(R.mipmap.camera_normal_icon).into(binding.cameraList)
    }

    override fun reset() {

    }

    override fun setEditOtherButtonIsShow(show: Boolean) {
        binding.cameraMoreIcon.isSelected = show
    }

    override fun setMainFrameOrColorIsShow(show: Boolean) {
        binding.mainFrameOrColor.isVisible = show
    }

    fun refreshTimeModel() {
        // Only TIME_NONE shows the off icon; every other value shows the on icon.
        if (viewModel.timeModel == TIME_NONE) {
            binding.cameraTimeIcon.setImageResource(R.mipmap.fxnr_timer_off)
        } else {
            binding.cameraTimeIcon.setImageResource(R.mipmap.fxnr_timer_on)
        }
        binding.cameraTimeTxt.text = when (viewModel.timeModel) {
            TIME_3S -> "3s"
            TIME_5S -> "5s"
            TIME_10S -> "10s"
            else -> ""
        }
        // Label is hidden when the timer is off; an unknown mode shows the on icon with an empty
        // visible label.
        binding.cameraTimeTxt.isVisible = viewModel.timeModel != TIME_NONE
    }

    private fun getCameraIconRes(model: CameraModel): Int {
        // Two schema names get their own icons; any other schema falls back to the default icon.
        return when (model.schema) {
            "色彩1" -> R.mipmap.fxnr_r1_btn_icon
            "色彩2" -> R.mipmap.fxnr_r2_btn_icon
            else -> R.mipmap.fxnr_r_btn_icon
        }
    }

}
