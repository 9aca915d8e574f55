/*
 * An S5 camera overlay view that inflates its layout binding into itself and hands its child views
 * to the base class through overrides. Shutter and capture-state calls go to the hosting
 * MainActivity. Construction inflates the binding, then builds the adjust menu. After a 200 ms
 * delay, the root's size is stored and listeners are wired, and this repeats on each
 * onCameraSelected. Scale changes from the view model update the scale label through formatScale.
 */
package com.tc.rm.camera_manager.s5

import ai.cs.vita.databinding.S5SurfaceViewLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.mt.base.Report
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.formatFloat
import com.tc.rm.camera_manager.BaseSurfaceTopView
import com.tc.rm.camera_manager.SETTING_ACTIVITY

class S5SurfaceTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseSurfaceTopView(context, attrs, defStyleAttr) {

    private lateinit var binding: S5SurfaceViewLayoutBinding
    private lateinit var ixusMenuView: S5AdjustMenuView

    /**
     * Order matters: initAdjustMenu reads binding, so the lateinit binding must be inflated first
     * or access throws.
     */
    init {
        initBinding()
        initAdjustMenu()
    }


    override fun getRotationRootView(): View {
        return binding.root
    }

    /**
     * Runs from both initAdjustMenu and onCameraSelected, so initListeners can run more than once.
     * setOnClickListener replaces earlier handlers, and disableOrientation runs before a new
     * orientation listener is made.
     */
    private fun getRadioFrame() {
        // Wait for layout so the root view has its measured size
        binding.root.postDelayed({
            radioFrameWidth = binding.root.width
            radioFrameHeight = binding.root.height
            // Listeners are wired only after radioFrameWidth and radioFrameHeight hold the
            // laid-out size.
            initListeners()
        }, 200)
    }


    override fun onCameraSelected() {
        getRadioFrame()
    }

    override fun initUi() {
        super.initUi()
        (context as BaseActivity<*>).let {
            // Subscribes to both scale and flash changes, but only the scale type has a branch;
            // flash changes run no code here. The cast needs the context to be a BaseActivity.
            viewModel.observeChange(
                it,
                Observer<Int> { type ->
                    when (type) {
                        CameraViewModel.CAMERA_TYPE_SCALE_VALUE -> {
                            // The label is rebuilt from the view model's current scale value, not
                            // from the event.
                            binding.scaleText.text = formatScale(viewModel.curScaleData.scaleValue)
                        }
                    }
                },
                CameraViewModel.CAMERA_TYPE_SCALE_VALUE,
                CameraViewModel.CAMERA_TYPE_FLASH
            )
        }
    }

    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    /**
     * A null camera source counts as not palette. paletteSelect is hidden in both branches, so
     * only topLeftMenuGroup follows isPalette.
     */
    override fun updateAdjustMenu() {
        val isPalette = viewModel.cameraSource?.isPalette ?: false
        if (!isPalette) {
            binding.paletteSelect.visibility = GONE
            binding.topLeftMenuGroup.visibility = GONE
        } else {
            binding.topLeftMenuGroup.visibility = VISIBLE

            binding.paletteSelect.visibility = GONE
        }
    }

    override fun getLivePhotoView(): View {
        return binding.livePhoto
    }

    override fun getFlashView(): View {
        return binding.flashView
    }

    override fun getLoadingView(): View {
        return binding.loadingView
    }

    override fun getTimeTakeView(): View {
        return binding.timeTake
    }

    override fun getScaleLineView(): View {
        return binding.scaleLine
    }

    override fun getSpliceGroup(): LinearLayout {
        return binding.spliceSizeGroup
    }

    override fun getSpliceView(): TextView {
        return binding.spliceSize
    }

    override fun getAdjustMenuFrame(): View {
        return binding.adjustMenuFrame
    }

    override fun getFrontChangeBg(): FrameLayout {
        return binding.frontChangeBg
    }

    override fun getFrontWhiteBgView(): View {
        // Needs mContext to be a MainActivity, or the cast throws; this also holds for lockShutter
        // and resetCaptureState.
        return (mContext as MainActivity).getFrontWhiteBgView()
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    override fun getTipsView(): Any {
        return binding.tipsView
    }

    override fun setTimeTakeText(text: String) {
        binding.timeTake.text = text
    }

    override fun onLiveRecordStart() {
        binding.livePhoto.playAnimation()
    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    override fun lockShutter(duration: Long) {
         (mContext as MainActivity).lockShutter(duration)
    }

    override fun resetCaptureState() {
        (mContext as MainActivity).resetCaptureState()
    }

    override fun showLoading() {
        binding.loadingView.startAnimation(anim)
    }

    override fun updateLoading() {
        binding.loadingView.clearAnimation()
    }

    override fun setLivePhotoImage(resourceId: Int) {
        binding.livePhoto.setImageResource(resourceId)
    }


    private fun initListeners() {
        binding.paletteSelect.setOnClickListener {
            listener.onPaletteClick()
        }
        disableOrientation()
        // On each orientation callback, the root's layout params take the supplied width and
        // height.
        orientationListener = createOrientationListener { width, height ->
            val lp: ViewGroup.LayoutParams = binding.root.getLayoutParams()
            lp.width = width
            lp.height = height
            binding.root.layoutParams = lp
        }
        binding.spliceClose.setOnClickListener {
            cancelSplice()
        }

        binding.setting.setTouchAlpha()
        binding.setting.setOnClickListener {
            // The event is reported before the settings activity is started by class name.
            Report.reportEvent("set.ck")
            mContext.startActivity(Intent().setClassName(mContext, SETTING_ACTIVITY))
        }

        // The new listener is left disabled right after creation, so it resizes nothing until it
        // is enabled.
        orientationListener.disable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops orientation callbacks once the view leaves the window, so they no longer resize a
        // detached root.
        disableOrientation()
    }

    private fun initBinding() {
        binding = S5SurfaceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initAdjustMenu() {
        ixusMenuView = S5AdjustMenuView(mContext)
        // Full-size, centered params are set before getRadioFrame, so the delayed size read sees
        // the whole frame.
        binding.root.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        getRadioFrame()
        binding.paletteSelect.visibility = GONE
        binding.ixusPlatte.visibility = GONE
        // Clearing first leaves the menu view as the frame's only child.
        binding.adjustMenuFrame.removeAllViews()
        ixusMenuView.setMenuListener(object : S5AdjustMenuView.MenuListener {
            override fun onValueSelected(value: String) {
                // A picked menu value is passed straight to uiViewModel.
                uiViewModel.setAdjustValue(value)
            }

            override fun onMenuClosed() {

            }
        })
        binding.adjustMenuFrame.addView(ixusMenuView)
    }

    /**
     * Rounds to one decimal and drops a zero fraction. For example, 2.0 prints as 2x, while 1.26
     * rounds to 1.3 and prints as 1.3x.
     */
    fun formatScale(number: Float): String {
        val newScaleValue = "%.1f".formatFloat(number)
        return if (newScaleValue == newScaleValue.toInt().toFloat()) {
            "${newScaleValue.toInt()}x"
        } else {
            "${newScaleValue}x"
        }
    }
}
