/*
 * Camera overlay view that inflates its own layout, hosts an adjust menu, and hands its child
 * views and UI actions to BaseSurfaceTopView through overrides. Construction inflates the binding
 * first, then builds the adjust menu, which schedules a delayed read of the root size and the
 * wiring of listeners. Selecting a camera schedules that same delayed setup again, and detaching
 * from the window turns the orientation listener off. After initUi, the countdown label follows
 * the view model's time-model LiveData.
 */
package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.R
import ai.cs.vita.databinding.FxnrSurfaceViewLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.BaseSurfaceTopView

class FXNRSurfaceTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseSurfaceTopView(context, attrs, defStyleAttr) {

    private lateinit var binding: FxnrSurfaceViewLayoutBinding

    /**
     * Order matters: initAdjustMenu reads binding, so the binding has to be inflated first.
     */
    init {
        initBinding()
        initAdjustMenu()
    }

    private lateinit var ixusMenuView: FXNRAdjustMenuView

    override fun onCameraSelected() {
        getRadioFrame()
    }

    // Wait for the root to be laid out before reading its size and wiring listeners.
    private fun getRadioFrame() {
        binding.root.postDelayed({
            radioFrameWidth = binding.root.width
            radioFrameHeight = binding.root.height

            initListeners()
        }, 200)
    }

    override fun initUi() {
        super.initUi()
        updateTimerText()
        viewModel.timeModelLiveData.observe(mContext) {
            updateTimerText()
        }
    }

    fun initBinding() {
        binding = FxnrSurfaceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun initListeners() {
        binding.paletteSelect.setOnClickListener { listener.onPaletteClick() }
        // Each getRadioFrame call posts another setup, so this method can run more than once.
        // Disabling first stops the earlier orientation listener before a new one replaces it.
        disableOrientation()
        // Reassigning layoutParams on the root applies the new size the orientation callback
        // computes, which makes the view lay out again.
        orientationListener = createOrientationListener { newWidth, newHeight ->
            val rootLayoutParams = binding.root.layoutParams
            rootLayoutParams.width = newWidth
            rootLayoutParams.height = newHeight
            binding.root.layoutParams = rootLayoutParams
        }
        binding.spliceClose.setOnClickListener {
            cancelSplice()
        }
        orientationListener.enable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disableOrientation()
    }

    override fun updateAdjustMenu() {
        // A null cameraSource counts as not palette. paletteSelect is hidden in both branches, so
        // only topLeftMenuGroup depends on the camera.
        if (viewModel.cameraSource?.isPalette == true) {
            binding.topLeftMenuGroup.isVisible = true
            binding.paletteSelect.isVisible = false
        } else {
            binding.paletteSelect.isVisible = false
            binding.topLeftMenuGroup.isVisible = false
        }
    }

    override fun onLiveRecordStart() {
    }

    /**
     * This only works when mContext is a MainActivity; any other context makes the cast throw.
     */
    override fun resetCaptureState() {
        (mContext as MainActivity).resetCaptureState()
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    override fun showLoading() {
        binding.loadingView.startAnimation(anim)
    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun lockShutter(duration: Long) {
        (mContext as MainActivity).lockShutter(duration)
    }

    override fun updateLoading() {
        binding.loadingView.clearAnimation()
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    /**
     * Only the exact string "0" hides the label, but its text is still rewritten. For example, "3"
     * makes the label visible and shows the countdown prefix followed by "3s".
     */
    fun updateTimerText() {
        val timerString = viewModel.getTimeModelString()
        binding.fxnrTimer.isVisible = timerString != "0"
        binding.fxnrTimer.text = "倒计时：${timerString}s"
    }

    override fun setLivePhotoImage(resourceId: Int) {
        binding.livePhoto.setImageResource(resourceId)
    }

    override fun getLivePhotoView(): View = binding.livePhoto

    override fun getTipsView(): Any = binding.tipsView

    override fun getTimeTakeView(): View = binding.timeTake

    override fun setTimeTakeText(text: String) {
        binding.timeTake.text = text
    }

    override fun getFrontChangeBg(): FrameLayout = binding.frontChangeBg

    override fun getFlashView(): View = binding.flashView

    override fun getScaleLineView(): View = binding.scaleLine

    override fun getAdjustMenuFrame(): View = binding.adjustMenuFrame

    override fun getLoadingView(): View = binding.loadingView

    override fun getSpliceView(): TextView = binding.spliceSize

    override fun getSpliceGroup(): LinearLayout = binding.spliceSizeGroup

    override fun getRotationRootView(): View = binding.root

    override fun getFrontWhiteBgView(): View = (mContext as MainActivity).getFrontWhiteBgView()

    /**
     * The root gets centered MATCH_PARENT params before getRadioFrame posts, so the size read
     * later reflects a full-parent layout. Clearing the frame keeps the new menu as its only
     * child.
     */
    fun initAdjustMenu() {
        ixusMenuView = FXNRAdjustMenuView(mContext)
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ).apply { gravity = Gravity.CENTER }
        getRadioFrame()
        binding.paletteSelect.isVisible = false
        binding.ixusPlatte.isVisible = false
        binding.adjustMenuFrame.removeAllViews()
        ixusMenuView.setAdjustListener(object : FXNRAdjustMenuView.AdjustListener {
            override fun onValueChanged(value: String) {
                // Menu values go straight to uiViewModel, while resets do nothing.
                uiViewModel.setAdjustValue(value)
            }

            override fun onReset() {

            }

        })
        binding.adjustMenuFrame.addView(ixusMenuView)
    }

    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    /**
     * Only the icon changes here. ixusPlatte stays hidden unless something else makes it visible,
     * because initAdjustMenu hides it.
     */
    fun setIxusPaletteState(isShow: Boolean) {
        binding.ixusPlatte.setImageResource(
            if (isShow) {
                R.mipmap.ixus_paltte
            } else {
                R.mipmap.ixus_paltte_uncheck
            }
        )
    }


}
