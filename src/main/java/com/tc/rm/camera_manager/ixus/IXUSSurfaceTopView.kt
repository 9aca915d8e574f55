/*
 * Inflates the IXUS camera overlay layout and hands its child views to BaseSurfaceTopView through
 * the getter overrides, so the base class can drive the flash, loading, live-photo, splice and
 * tips views. Construction inflates the binding and then builds the adjust menu, because every
 * other method reads binding. Measuring the root and attaching listeners run 200 ms after being
 * posted, both at construction and on every onCameraSelected call. Values from the adjust menu go
 * to uiViewModel, and once initUi runs the timer label follows viewModel.timeModelLiveData.
 */
package com.tc.rm.camera_manager.ixus

import ai.cs.vita.R
import ai.cs.vita.databinding.IxusSurfaceViewLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.tc.rm.MainActivity
import com.tc.rm.camera_manager.BaseSurfaceTopView

class IXUSSurfaceTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSurfaceTopView(context, attrs, defStyleAttr) {


    /**
     * Assigned by inflateBinding from init, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: IxusSurfaceViewLayoutBinding

    private lateinit var ixusMenuView: IXUSAdjustMenuView


    init {
        // Order matters: initAdjustMenu reads binding.root and binding.adjustMenuFrame, so the
        // binding must exist first.
        inflateBinding()
        initAdjustMenu()
    }

    // Measure the root once it has been laid out
    private fun getRadioFrame() {
        // The delay lets a layout pass run so width and height are not zero; each call queues
        // another measurement and so another listener setup.
        binding.root.postDelayed({ measureRadioFrame() }, 200L)
    }

    private fun measureRadioFrame() {
        radioFrameWidth = binding.root.width
        radioFrameHeight = binding.root.height
        // Listeners are attached only after radioFrameWidth and radioFrameHeight hold the measured
        // size.
        initListeners()

    }

    override fun onCameraSelected() {
        getRadioFrame()
    }

    override fun initUi() {
        super.initUi()
        updateTimerText()
        // mContext serves as the LifecycleOwner, so the observer is tied to that activity's
        // lifecycle.
        viewModel.timeModelLiveData.observe(mContext) {
            updateTimerText()
        }
    }

    override fun updateAdjustMenu() {
        val cameraSource = viewModel.cameraSource
        // A null cameraSource counts as no palette and hides the whole top-left group.
        val enablePalette = cameraSource?.isPalette == true
        if (!enablePalette) {
            binding.paletteSelect.visibility = View.GONE
            binding.topLeftMenuGroup.visibility = View.GONE
            return
        }
        binding.topLeftMenuGroup.visibility = View.VISIBLE
        // paletteSelect stays hidden in both branches; only the group's visibility differs.
        binding.paletteSelect.visibility = View.GONE


    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun onLiveRecordStart() {
        binding.livePhoto.playAnimation()
    }

    override fun showLoading() {
        binding.loadingView.startAnimation(anim)
    }

    override fun lockShutter(duration: Long) {
        (mContext as MainActivity).lockShutter(duration)
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    override fun getAdjustMenuFrame(): View {
        return binding.adjustMenuFrame
    }

    override fun getFlashView(): View {
        return binding.flashView
    }

    override fun getFrontChangeBg(): FrameLayout {
        return binding.frontChangeBg
    }

    override fun getFrontWhiteBgView(): View {
        return (mContext as MainActivity).getFrontWhiteBgView()
    }

    override fun getLivePhotoView(): View {
        return binding.livePhoto
    }

    override fun getLoadingView(): View {
        return binding.loadingView
    }

    override fun getRotationRootView(): View {
        return binding.root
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

    override fun getTimeTakeView(): View {
        return binding.timeTake
    }

    override fun getTipsView(): Any {
        return binding.tipsView
    }


    private fun inflateBinding() {
        // Passing true attaches the inflated root to this view at once.
        binding =
            IxusSurfaceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initListeners() {
        binding.paletteSelect.setOnClickListener {
            listener.onPaletteClick()
        }

        // Called before creating a new listener, since initListeners runs again after each camera
        // selection.
        disableOrientation()
        // The callback's width and height replace the root's layout params, which resizes the
        // overlay.
        orientationListener = createOrientationListener { width, height ->
            val layoutParams = binding.root.layoutParams
            layoutParams.width = width
            layoutParams.height = height
            binding.root.layoutParams = layoutParams
        }
        binding.spliceClose.setOnClickListener {
            cancelSplice()
        }
        orientationListener.enable()


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops orientation callbacks once the view leaves the window.
        disableOrientation()
    }

    override fun resetCaptureState() {
        (mContext as MainActivity).resetCaptureState()
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    private fun updateTimerText() {
        val value = viewModel.getTimeModelString()
        // A value of "0" hides the label; any other value shows it with an "s" suffix, so "3"
        // displays "3s". The text is set even while hidden.
        binding.ixusTimer.visibility = if (value == "0") View.GONE else View.VISIBLE
        binding.ixusTimer.text = "${value}s"
    }

    override fun setLivePhotoImage(resourceId: Int) {
        binding.livePhoto.setImageResource(resourceId)
    }

    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    override fun setTimeTakeText(text: String) {
        binding.timeTake.text = text
    }


    private fun initAdjustMenu() {
        ixusMenuView = IXUSAdjustMenuView(mContext)
        // The root fills its parent and is centered before the first measurement is posted.
        binding.root.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        getRadioFrame()
        binding.paletteSelect.visibility = View.GONE
        binding.ixusPlatte.visibility = View.VISIBLE
        // Clearing the frame first leaves the new menu as its only child.
        binding.adjustMenuFrame.removeAllViews()
        ixusMenuView.setListener(object : IXUSAdjustMenuView.OnValueChangeListener {
            override fun onValueChanged(value: String) {
                uiViewModel.setAdjustValue(value)
            }

            override fun onCancel() {
            }
        })
        binding.adjustMenuFrame.addView(ixusMenuView)
    }

    fun updatePaletteIcon(isShow: Boolean) {
        // isShow picks the checked icon; false picks the unchecked one.
        binding.ixusPlatte.setImageResource(
            if (isShow)
                R.mipmap.ixus_paltte
            else
                R.mipmap.ixus_paltte_uncheck
        )
    }


    override fun updateLoading() {

        // Stops the animation started by showLoading.
        binding.loadingView.clearAnimation()
    }


}
