/*
 * A camera overlay view that inflates its layout into itself, puts an adjustment menu into a
 * frame, and hands its child views to the base class through getter overrides. Construction and
 * each camera selection schedule a delayed measurement of the root, which stores the root's size
 * and then wires the click and orientation listeners. initUi watches the view model for zoom and
 * flash events and updates the zoom text and the lamp icon. The shutter, capture-reset and
 * white-background calls cast the context to MainActivity, so they expect to be hosted there.
 */
package com.tc.rm.camera_manager.ccd

import ai.cs.vita.R
import ai.cs.vita.databinding.CcdSurfaceViewLayoutBinding
import ai.tc.core.BaseActivity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.formatFloat
import com.tc.rm.camera_manager.BaseSurfaceTopView

class CCDSurfaceTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSurfaceTopView(context, attrs, defStyleAttr) {

    private lateinit var binding: CcdSurfaceViewLayoutBinding

    /**
     * The binding must be inflated first, because initAdjustMenu reads binding.root and
     * adjustMenuFrame and the lateinit field would throw if it were unset.
     */
    init {
        inflateBinding()
        initAdjustMenu()
    }

    private fun inflateBinding() {
        // Passing true attaches the inflated root as a child of this view.
        binding = CcdSurfaceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initListeners() {
        binding.paletteSelect.setOnClickListener {
            listener.onPaletteClick()
        }
        // This method runs after every delayed measurement, so it can run more than once;
        // disableOrientation is called before orientationListener is replaced.
        disableOrientation()
        // The callback writes the two values into the root's width and height, and reassigns
        // layoutParams so that a new layout is requested.
        orientationListener = (createOrientationListener { sideValue, rotationValue ->
            binding.root.layoutParams.apply {
                width = sideValue
                height = rotationValue
                binding.root.layoutParams = this
            }
        })
        binding.spliceClose.setOnClickListener {
            cancelSplice()
        }
        // Enabled only after the new listener has been assigned.
        orientationListener.enable()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disableOrientation()
    }

    override fun getRotationRootView(): View = binding.root

    override fun getScaleLineView(): View = binding.scaleLine

    override fun getTimeTakeView(): View = binding.timeTake

    override fun getLoadingView(): View = binding.loadingView

    /**
     * Throws ClassCastException if the context is not a MainActivity.
     */
    override fun getFrontWhiteBgView(): View = (mContext as MainActivity).getFrontWhiteBgView()

    override fun getFlashView(): View = binding.flashView

    override fun getLivePhotoView(): View = binding.livePhoto

    override fun getTipsView(): Any = binding.tipsView

    override fun getSpliceGroup(): LinearLayout = binding.spliceSizeGroup

    override fun getSpliceView(): TextView = binding.spliceSize

    override fun getAdjustMenuFrame(): View = binding.adjustMenuFrame

    override fun updateAdjustMenu() {
        // A null cameraSource counts as not a palette source; paletteSelect ends up GONE in both
        // branches and only topLeftMenuGroup changes.
        if (viewModel.cameraSource?.isPalette == true) {
            binding.topLeftMenuGroup.visibility = View.VISIBLE
            binding.paletteSelect.visibility = View.GONE
        } else {
            binding.paletteSelect.visibility = View.GONE
            binding.topLeftMenuGroup.visibility = View.GONE
        }
    }

    // Measures the root once it has been laid out, then sets up the listeners.
    private fun getRadioFrame() {
        // The 200 ms delay lets layout run first; if the root has not been laid out yet, both
        // sizes are stored as 0.
        binding.root.postDelayed({
            radioFrameWidth = binding.root.width
            radioFrameHeight = binding.root.height
            initListeners()
        }, 200)
    }

    override fun onCameraSelected() {
        getRadioFrame()
    }

    override fun setLivePhotoImage(resourceId: Int) {
        binding.livePhoto.setImageResource(resourceId)
    }

    override fun setTimeTakeText(text: String) {
        binding.timeTake.setText(text)
    }

    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    private lateinit var ixusMenuView: CCDAdjustMenuView

    private fun initAdjustMenu() {
        ixusMenuView = CCDAdjustMenuView(mContext)
        // The root fills its parent and is centred, and this is set before the measurement is
        // scheduled.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        getRadioFrame()

        binding.paletteSelect.visibility = GONE
        binding.ixusPlatte.visibility = GONE
        // Clearing the frame leaves the menu as its only child.
        binding.adjustMenuFrame.removeAllViews()
        ixusMenuView.setAdjustValueListener(object : CCDAdjustMenuView.AdjustValueListener {
            override fun onValueChanged(value: String) {
                // Each menu value goes straight to uiViewModel; a dismiss does nothing.
                uiViewModel.setAdjustValue(value)
            }

            override fun onDismiss() {
            }
        })
        binding.adjustMenuFrame.addView(ixusMenuView)
    }

    override fun updateLoading() {
        binding.loadingView.clearAnimation()
    }

    override fun showLoading() {
        // updateLoading stops this animation with clearAnimation.
        binding.loadingView.startAnimation(anim)
    }

    override fun onLiveRecordStart() {
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    override fun resetCaptureState() {
        (mContext as MainActivity).resetCaptureState()
    }

    override fun lockShutter(duration: Long) {
        (mContext as MainActivity).lockShutter(duration)
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun getFrontChangeBg(): FrameLayout {
        return binding.frontChangeBg
    }

    override fun initUi() {
        super.initUi()
        // The activity is the lifecycle owner, and only the two event types listed after the
        // observer are delivered.
        viewModel.observeChange(
            context as BaseActivity<*>, Observer<Int> {
                when (it) {
                    CameraViewModel.CAMERA_TYPE_SCALE_VALUE -> {
                        binding.scaleText.setText(
                            formatScale(viewModel.curScaleData.scaleValue)
                        )
                    }

                    CameraViewModel.CAMERA_TYPE_FLASH -> {
                        // The lamp icon is selected when the flash type is FLASH_TYPE_ON.
                        binding.lampImg.isSelected =
                            viewModel.flashType == CameraViewModel.FLASH_TYPE_ON
                    }
                }
            }, CameraViewModel.CAMERA_TYPE_SCALE_VALUE, CameraViewModel.CAMERA_TYPE_FLASH
        )
    }

    fun formatScale(number: Float): String {
        // If formatFloat yields 2.0, the whole-number check passes and the result is "2x"; if it
        // yields 1.5, the result is "1.5x".
        val format = "%.1f".formatFloat(number)
        return if (format == format.toInt().toFloat()) {
            "${format.toInt()}x"
        } else {
            "${format}x"
        }
    }

    /**
     * Only the image changes here; ixusPlatte starts GONE and its visibility stays as it is.
     */
    fun setIxusPaletteImage(isShow: Boolean) {
        binding.ixusPlatte.setImageResource(
            if (isShow) R.mipmap.ixus_paltte else R.mipmap.ixus_paltte_uncheck
        )
    }
}
