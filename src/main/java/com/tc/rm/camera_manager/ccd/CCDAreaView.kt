/*
 * Builds the camera screen's bottom control area from an inflated layout and keeps its buttons in
 * step with the activity-scoped CameraViewModel. The init block wires the flash, lens, timer and
 * zoom controls straight to the view model. The shutter, import, camera list, menu and photo list
 * buttons get their actions later from the host through the BaseAreaView overrides. LiveData and
 * observeChange callbacks push view model changes back into the button states, and the click
 * handlers also refresh the UI after each change. The host context must be a MainActivity, or
 * construction throws at the cast.
 */
package com.tc.rm.camera_manager.ccd

import ai.cs.vita.R
import ai.cs.vita.databinding.CcdAreaLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.dpToPxInt
import ai.tc.core.util.setTouchAlpha
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.CameraViewModelHolder
import com.tc.rm.MainActivity
import com.tc.rm.PhotoSpliceActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera_manager.BaseAreaView
import com.tc.rm.camera_manager.CameraUIViewModel
import click.setOnSingleClickListener
import kotlin.jvm.JvmOverloads

class CCDAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0) : BaseAreaView(context as MainActivity, attrs, defStyleAttr) {

    /**
     * Both view models come from a provider bound to the activity, so this view shares the same
     * instances with any other component that asks that activity for these classes.
     */
    val viewModel: CameraViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(CameraViewModel::class.java)
    }

    val uiViewModel: CameraUIViewModel by lazy {
        ViewModelProvider(context as BaseActivity<*>).get(CameraUIViewModel::class.java)
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view; the
     * first binding access in init performs the inflation.
     */
    private val binding by lazy { CcdAreaLayoutBinding.inflate(LayoutInflater.from(context), this, true) }

    init {
        orientation = VERTICAL
        binding.cameraBtn.setTouchAlpha()
        binding.camreaListBtn.setTouchAlpha()
        binding.photoListBtn.setTouchAlpha()
        binding.menuBtn.setTouchAlpha()
        binding.selectBtn.setTouchAlpha()

        // Sets the timer label from the stored mode before any tap happens.
        updateTimeText()

        val activity = context as BaseActivity<*>
        // Fires on each new last-path value: in splice mode it first shows a tip, then it reloads
        // the thumbnail, passing an empty string when lastPhoto is null.
        viewModel.lastPathLiveData.observe(activity) {
            if (PhotoSpliceActivity.spliceState.isSpliceMode) {
                uiViewModel.showTips("保存成功")
            }
            Glide.with(context as BaseActivity<*>).asDrawable().load(viewModel.lastPhoto ?: "")
                .into(binding.cameraPic)
        }

        // Subscribes to both scale-value and flash changes, but only flash changes lead to any UI
        // update.
        viewModel.observeChange(activity, Observer<Int> { onFlashChanged(it) }, CameraViewModel.CAMERA_TYPE_SCALE_VALUE, CameraViewModel.CAMERA_TYPE_FLASH)

        binding.lampBtn.setTouchAlpha()
        // The lamp button is selected exactly when the flash type equals FLASH_TYPE_ON; the flash
        // observer and the click handler keep the same rule.
        binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
        binding.lampBtn.setOnClickListener(::onFlashClick)

        updateCameraSelect()
        binding.frontLl.setTouchAlpha()
        binding.backLl.setTouchAlpha()

        binding.frontLl.setOnSingleClickListener {
            // changeBackCamera runs here only when isBackCamera is false, and in the back row
            // handler only when it is true, so each row switches the lens from one state only and
            // otherwise just refreshes the indicators.
            if (!viewModel.isBackCamera) viewModel.changeBackCamera()
            updateCameraSelect()
        }

        binding.backLl.setOnSingleClickListener {
            if (viewModel.isBackCamera) viewModel.changeBackCamera()
            updateCameraSelect()
        }

        binding.timerBtn.setTouchAlpha()
        binding.timerBtn.setOnClickListener(::onTimerClick)

        binding.scaleW.setOnSingleClickListener {
            // Zoom buttons do nothing while curScaleData equals the scale line data of the
            // holder's current view model; when the holder returns null the comparison fails and
            // zoom proceeds.
            if (viewModel.curScaleData == CameraViewModelHolder.getCurrentViewModel()?.scaleLineData) {
                return@setOnSingleClickListener
            }
            if (viewModel.curScaleData.scaleValue > 1) {
                // Steps down by 0.5 and clamps at 1, e.g. 1.2 becomes 0.7 and is set to 1; at 1 or
                // below nothing changes.
                val newValue = viewModel.curScaleData.scaleValue - 0.5f
                viewModel.curScaleData.setScale(if (newValue < 1) 1f else newValue)
                viewModel.changeScaleValue()
            }
        }
        binding.scaleT.setOnSingleClickListener {
            if (viewModel.curScaleData == CameraViewModelHolder.getCurrentViewModel()?.scaleLineData) {
                return@setOnSingleClickListener
            }
            if (viewModel.curScaleData.scaleValue < 4) {
                // Steps up by 0.5 and clamps at 4, e.g. 3.8 becomes 4.3 and is set to 4; at 4 or
                // above nothing changes.
                val newValue = viewModel.curScaleData.scaleValue + 0.5f
                viewModel.curScaleData.setScale(if (newValue > 4) 4f else newValue)
                viewModel.changeScaleValue()
            }
        }

        binding.cameraPic.setCornerRadius(30.dpToPxInt().toFloat())
    }

    /**
     * Scale-value changes fall into an empty branch; only a flash change updates the lamp button's
     * selection.
     */
    private fun onFlashChanged(cameraType: Int?) {
        when (cameraType) {
            CameraViewModel.CAMERA_TYPE_SCALE_VALUE -> {
            }
            CameraViewModel.CAMERA_TYPE_FLASH -> {
                binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
            }
        }
    }

    private fun onFlashClick(v: View) {
        // Toggles the flash first, so both the reported event and the lamp state reflect the new
        // flash type.
        viewModel.changeFlash()
        if (viewModel.flashType == CameraViewModel.FLASH_TYPE_ON) {
            Report.reportEvent("camera.func.on", "func" to "flash")
        } else {
            Report.reportEvent("camera.func.off", "func" to "flash")
        }
        binding.lampBtn.isSelected = viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
    }

    private fun onTimerClick(v: View) {
        // Cycles NONE, 3s, 5s, 10s and back to NONE; an unrecognised mode is kept as it is, and
        // the label is redrawn either way.
        val nextState = when (viewModel.timeModel) {
            CameraViewModel.TIME_3S -> CameraViewModel.TIME_5S
            CameraViewModel.TIME_5S -> CameraViewModel.TIME_10S
            CameraViewModel.TIME_10S -> CameraViewModel.TIME_NONE
            CameraViewModel.TIME_NONE -> CameraViewModel.TIME_3S
            else -> viewModel.timeModel
        }
        viewModel.changeTimeModel(nextState)
        updateTimeText()
    }

    /**
     * Refuses to import while a splice session in grid type 1 already holds images, showing a tip
     * instead; otherwise it resets the grid type to 0 before running the host's callback.
     */
    private fun onSelectClick(callback: () -> Unit) {
        val state = PhotoSpliceActivity.spliceState
        if (state.isSpliceMode() && state.getGridType() == 1 && state.imageList.isNotEmpty()) {
            uiViewModel.showTips("拍摄过程中不可导入图片")
            return
        }
        state.setGridType(0)
        callback()
    }

    private fun updateCameraSelect() {
        binding.frontSelectIv.isSelected = viewModel.isBackCamera
        binding.backSelectIv.isSelected = !viewModel.isBackCamera
    }

    override fun triggerCameraClick() {
        // Simulates a tap, so it runs whatever block setCameraClickListener last installed on the
        // shutter button.
        binding.cameraBtn.performClick()
    }

    override fun loadCameraIcon() {
        // The placeholder icon shows until the current camera's icon finishes loading.
        Glide.with(binding.camreaListBtn).load(viewModel.curCamera.icon)
            .placeholder(R.mipmap.camera_normal_icon)
            .into(binding.camreaListBtn)
    }

    override fun setCameraClickListener(block: () -> Unit) {
        binding.cameraBtn.setOnSingleClickListener {
            block()
        }
    }

    /**
     * Routes the tap through onSelectClick, so the host callback can be blocked by the splice
     * check.
     */
    override fun setSelectClickListener(callback: () -> Unit) {
        binding.selectBtn.setOnClickListener {
            onSelectClick(callback)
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

    override fun reset() {

    }

    override fun setEditOtherButtonIsShow(show: Boolean) {

    }

    /**
     * Hands the shutter button to the host, which can then position or animate it directly.
     */
    override fun getCameraBtn(): View {
        return binding.cameraBtn
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    /**
     * 执行旋转动画
     */
    private fun animateRotation(view: View, targetRotation: Float) {
        // 创建一个从当前角度到目标方向的动画
        val currentRotation = view.rotation
        val animator = ObjectAnimator.ofFloat(view,
            "rotation",
            currentRotation,
            targetRotation
        ).apply {
            duration = 200 // 动画持续时间（毫秒）
            interpolator = AccelerateDecelerateInterpolator() // 可选：使用不同的插值器
        }

        // 开始动画
        animator.start()
    }

    /**
     * Shows a label only for the 3, 5 and 10 second modes; TIME_NONE and any other value hide it
     * with GONE, so it takes no layout space.
     */
    fun updateTimeText() {
        when (viewModel.timeModel) {
            CameraViewModel.TIME_3S -> {
                binding.timeText.visibility = VISIBLE
                binding.timeText.text = "3s"
            }
            CameraViewModel.TIME_5S -> {
                binding.timeText.visibility = VISIBLE
                binding.timeText.text = "5s"
            }
            CameraViewModel.TIME_10S -> {
                binding.timeText.visibility = VISIBLE
                binding.timeText.text = "10s"
            }
            else -> binding.timeText.visibility = GONE
        }
    }

}
