/*
 * Builds a camera control panel that wires flash, front camera, timer, zoom and settings buttons
 * to the shared CameraViewModel, and keeps the thumbnail and toggle states in step with that
 * model's LiveData. Shutter, camera list, menu, photo list and import clicks go to callbacks that
 * the host installs through the BaseAreaView overrides. An orientation listener, enabled while the
 * view is attached, sorts the device angle into four quarter-turn types and animates six controls
 * to match. The last applied type is kept in oldRotateType, which the listener both reads and
 * writes.
 */
package com.tc.rm.camera_manager.ixus

import ai.cs.vita.R
import ai.cs.vita.databinding.IxusAreaLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.setTouchAlpha
import ai.tc.core.util.showOnTouch
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.BaseAreaView
import com.tc.rm.camera_manager.CameraUIViewModel
import com.tc.rm.camera_manager.SETTING_ACTIVITY
import com.tc.rm.camera_manager.shortTurnTarget
import click.setOnSingleClickListener

/**
 * The constructor casts its context to MainActivity, so this view can only be created inside that
 * activity.
 */
class IXUSAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    /**
     * Both models come from the activity's ViewModelProvider, so every view in the same activity
     * shares these instances; the first use in init creates them.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(CameraViewModel::class.java)
    }
    val uiViewModel: CameraUIViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(CameraUIViewModel::class.java)
    }
    /**
     * Inflating with attachToParent set to true adds the layout's views as children of this view;
     * the first access in init does the inflation.
     */
    private val binding by lazy { IxusAreaLayoutBinding.inflate(LayoutInflater.from(context), this, true) }
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Holds the rotation type the controls were last animated to, from 0 to 3, starting at 0; only
     * the orientation listener changes it.
     */
    var oldRotateType: Int = 0
    lateinit var orientationListener: OrientationEventListener

    init {
        orientation = VERTICAL
        binding.cameraBtn.showOnTouch(binding.cameraBtnTop)
        binding.camreaListBtn.setTouchAlpha()
        binding.photoListBtn.setTouchAlpha()
        binding.menuBtn.setTouchAlpha()
        binding.selectBtn.setTouchAlpha()
        updateTimerIcon()
        // On each new saved path this shows a tip in splice mode, then reloads the circular
        // thumbnail from lastPhoto rather than from the emitted value.
        viewModel.lastPathLiveData.observe(context as BaseActivity<*>) {
            if (PhotoSpliceActivity.spliceState.isSpliceMode) {
                uiViewModel.showTips("保存成功")
            }
            Glide.with(context as BaseActivity<*>).asDrawable().load(viewModel.lastPhoto ?: "").into(binding.cameraPic)
        }
        // Registered for scale-value and flash changes only, so a zoom or flash change made
        // elsewhere still updates the zoom control's value or the lamp's selected state.
        viewModel.observeChange(context as BaseActivity<*>, Observer<Int> { cameraType ->
            if (cameraType != null && cameraType == CameraViewModel.CAMERA_TYPE_SCALE_VALUE) {
                binding.scaleBtn.value = viewModel.curScaleData.scaleValue
            }
            if (cameraType != null && cameraType == CameraViewModel.CAMERA_TYPE_FLASH) {
                binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
            }
        }, CameraViewModel.CAMERA_TYPE_SCALE_VALUE, CameraViewModel.CAMERA_TYPE_FLASH)
        // Enabled here and again in onAttachedToWindow; onDetachedFromWindow disables it before
        // the view is torn down.
        orientationListener = OrientationRotateListener(context, this)
        orientationListener.enable()
        binding.settingBtn.setTouchAlpha()
        binding.settingBtn.setOnClickListener {
            Report.reportEvent("set.ck")
            context.startActivity(Intent().setClassName(context, SETTING_ACTIVITY))
        }

        binding.lampBtn.setTouchAlpha()
        binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        binding.lampBtn.setOnClickListener {
            // changeFlash runs first, so both the report event and the selected state read the new
            // flashType.
            viewModel.changeFlash()
            if (viewModel.flashType == CameraViewModel.FLASH_TYPE_ON) {
                Report.reportEvent("camera.func.on", "func" to "flash")
            } else {
                Report.reportEvent("camera.func.off", "func" to "flash")
            }
            binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        }
        binding.fontBtn.isSelected = !viewModel.isBackCamera
        binding.fontBtn.setTouchAlpha()
        binding.fontBtn.setOnClickListener {
            viewModel.changeBackCamera()
            binding.fontBtn.isSelected = !viewModel.isBackCamera
        }
        binding.timerBtn.setTouchAlpha()
        binding.timerBtn.setOnClickListener {
            // Cycles 3s to 5s to 10s to off and back to 3s; an unrecognised value stays as it is,
            // and updateTimerIcon then shows the matching icon.
            val newTime = when (viewModel.timeModel) {
                CameraViewModel.TIME_3S -> CameraViewModel.TIME_5S
                CameraViewModel.TIME_5S -> CameraViewModel.TIME_10S
                CameraViewModel.TIME_10S -> CameraViewModel.TIME_NONE
                CameraViewModel.TIME_NONE -> CameraViewModel.TIME_3S
                else -> viewModel.timeModel
            }
            viewModel.changeTimeModel(newTime)
            updateTimerIcon()
        }
        binding.scaleBtn.bindZoom(viewModel)
        binding.cameraPic.setCircular(true)
    }

    override fun setCameraClickListener(block: () -> Unit) {
        // triggerCameraClick reaches this block through performClick.
        binding.cameraBtn.setOnSingleClickListener {
            block()
        }
    }

    override fun setCameraListClickListener(block: () -> Unit) {
        binding.camreaListBtn.setOnClickListener {
            block()
        }
    }

    override fun setMenuClickListener(block: () -> Unit) {
        binding.menuBtn.setOnClickListener {
            block()
        }
    }

    override fun setPhotoListClickListener(block: () -> Unit) {
        binding.photoListBtn.setOnClickListener {
            block()
        }
    }

    override fun setEditOtherButtonIsShow(show: Boolean) {

    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        orientationListener.enable()
    }

    override fun onDetachedFromWindow() {
        orientationListener.disable()
        super.onDetachedFromWindow()
    }

    private inner class OrientationRotateListener(context: Context, private val myView: IXUSAreaView) : OrientationEventListener(context) {
        /**
         * A value of -1 means no reading has arrived yet.
         */
        private var rotateType = -1

        override fun onOrientationChanged(orientation: Int) {
            // The first reading uses wide quadrants with no gaps and returns without animating:
            // 100 gives 1, 200 gives 2, 300 gives 3, and 10 or ORIENTATION_UNKNOWN (-1) gives 0.
            // Because oldRotateType is still 0, the next reading animates unless the type is 0.
            if (rotateType == -1) {
                rotateType = if (orientation in 45..314) {
                    if (orientation >= 225) {
                        3
                    } else if (orientation < 135) {
                        1
                    } else {
                        2
                    }
                } else {
                    0
                }
                return
            }

            // Later readings switch only inside 20-degree windows around 0, 90, 180 and 270.
            // Angles between those windows, and -1, keep the current type, so a reading of 130
            // leaves the type unchanged and values near 45-degree borders do not flicker.
            rotateType = when (orientation) {
                in 0..20, in 340..360 -> 0
                in 70..110 -> 1
                in 160..200 -> 2
                in 250..290 -> 3
                else -> rotateType
            }

            if (rotateType != myView.oldRotateType) {
                // Each type adds another -90 degrees: type 1 gives -90, type 2 gives -180 and type
                // 3 gives -270.
                val startOrientation = rotateType * -90f
                // Wrapping between type 0 and type 3 turns the short way round
                val rotationRevision = when {
                    // Going from 0 to 3 gives a difference of 3 and a target of 90, the same pose
                    // as -270. Going from 3 to 0 gives -3 and a target of 0. Every other step uses
                    // startOrientation.
                    rotateType - myView.oldRotateType == 3 -> 90f
                    rotateType - myView.oldRotateType == -3 -> 0f
                    else -> startOrientation
                }
                rotationAnimator?.let {
                    it.cancel()
                }
                // All six views get the same target, and oldRotateType is updated only afterwards,
                // so the next comparison uses the new type.
                animateRotation(myView.binding.cameraBtn, rotationRevision)
                animateRotation(myView.binding.camreaListBtn, rotationRevision)
                animateRotation(myView.binding.photoListBtn, rotationRevision)
                animateRotation(myView.binding.menuBtn, rotationRevision)
                animateRotation(myView.binding.settingBtn, rotationRevision)
                animateRotation(myView.binding.centerOval, rotationRevision)
                myView.oldRotateType = rotateType
            }
        }
    }

    private fun animateRotation(target: View, degrees: Float) {
        // The animation starts from the view's current rotation, so a turn that is interrupted
        // midway continues from where it stopped. shortTurnTarget works out the end angle from the
        // current and requested angles, and each call builds a new 200 ms animator.
        ObjectAnimator.ofFloat(target, "rotation", target.rotation, shortTurnTarget(target.rotation, degrees)).run {
            duration = 200
            interpolator = AccelerateDecelerateInterpolator() // 使用加速减速插值器
            start()
        }
    }

    override fun setSelectClickListener(callback: () -> Unit) {
        binding.selectBtn.setOnClickListener {
            // Import is refused while splice mode is in grid type 1 and already holds images;
            // otherwise the grid type is reset to 0 before the callback runs.
            if (PhotoSpliceActivity.spliceState.isSpliceMode() && PhotoSpliceActivity.spliceState.getGridType() == 1 && !PhotoSpliceActivity.spliceState.imageList.isEmpty()) {
                uiViewModel.showTips("拍摄过程中不可导入图片")
            } else {
                PhotoSpliceActivity.spliceState.setGridType(0)
                callback()
            }
        }
    }

    override fun triggerCameraClick() {
        binding.cameraBtn.performClick()
    }

    override fun getCameraBtn(): View {
        return binding.cameraBtn
    }

    override fun reset() {

    }

    private fun updateTimerIcon() {
        // Any timeModel other than 3s, 5s or 10s shows the off icon.
        val iconRes = when (viewModel.timeModel) {
            CameraViewModel.TIME_3S -> R.mipmap.ixus_timer_3s_icon
            CameraViewModel.TIME_5S -> R.mipmap.ixus_timer_5s_icon
            CameraViewModel.TIME_10S -> R.mipmap.ixus_timer_10s_icon
            else -> R.mipmap.ixus_timer_off_icon
        }
        binding.timerBtn.setImageResource(iconRes)
    }
}
