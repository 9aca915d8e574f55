/*
 * A camera overlay view that inflates its layout into itself, embeds an adjustment menu and hands
 * its child views to the base class through overrides. After construction and after each camera
 * selection, it waits 200 ms, stores the root's laid-out size in radioFrameWidth and
 * radioFrameHeight, then attaches click handlers and a new orientation listener that resizes the
 * root. Menu picks go to uiViewModel. Capture reset, shutter lock and the front white background
 * are delegated to the host, so the context must be a MainActivity.
 */
package com.tc.rm.camera_manager.nomal

import ai.cs.vita.databinding.SurfaceViewLayoutBinding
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
import kotlin.jvm.JvmOverloads

class NomalSurfaceTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSurfaceTopView(context, attrs, defStyleAttr) {
    private lateinit var binding:SurfaceViewLayoutBinding
    private lateinit var menuView: CameraAdjustMenuView
    init {
        // Passing true attaches the inflated layout under this view; this must run before
        // initMenuView, which reads binding.
        binding = SurfaceViewLayoutBinding.inflate(LayoutInflater.from(context),this,true)

        initMenuView()
    }

    private fun initMenuView() {
        menuView = CameraAdjustMenuView(mContext)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        // The root starts filling the parent, centered; the orientation callback later overwrites
        // its width and height.
        binding.root.layoutParams = layoutParams
        getRadioFrame()
        // Clearing first leaves this menu as the frame's only child.
        binding.adjustMenuFrame.removeAllViews()
        menuView.setMenuValueListener(object : CameraAdjustMenuView.MenuValueListener {
            override fun onValueSelected(value: String) {
                uiViewModel.setAdjustValue(value)
            }
            override fun onDismiss() {
            }
        })
        binding.adjustMenuFrame.addView(menuView)
    }

    // Measures the root once it has been laid out, then wires up the listeners
    private fun getRadioFrame() {
        // The delay gives layout time to finish; if it hasn't, width and height are read as 0 and
        // stored as such.
        binding.root.postDelayed({ updateRadioFrameSize() }, 200)
    }
    private fun updateRadioFrameSize() {
        radioFrameWidth = binding.root.width
        radioFrameHeight = binding.root.height
        initListeners()
    }
    private fun initListeners() {
        binding.paletteSelect.setOnClickListener { onPaletteSelectClick(it) }
        // This runs again on every camera selection, so the previous orientation handling is
        // switched off before orientationListener is replaced and enabled.
        disableOrientation()
        // Assigning the params back with the new width and height is what makes the root relayout
        // at that size.
        orientationListener = createOrientationListener { w, h ->
            val layoutParams = binding.root.layoutParams
            layoutParams.width = w
            layoutParams.height = h
            binding.root.layoutParams = layoutParams
        }
        binding.spliceClose.setOnClickListener { onSpliceCloseClick(it) }
        orientationListener.enable()
    }



    private fun onPaletteSelectClick(v: View) {
        listener.onPaletteClick()
    }

    override fun onCameraSelected() {
        // Re-measures the root and rebuilds the listeners for the new camera.
        getRadioFrame()
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    override fun getRotationRootView(): View = binding.root

    override fun getFlashView(): View {
        return binding.flashView
    }

    override fun getLivePhotoView(): View {
        return binding.livePhoto
    }

    override fun getFrontWhiteBgView(): View {
        // The cast throws ClassCastException when the view is hosted by any other context.
        val mainActivity = mContext as MainActivity
        return mainActivity.getFrontWhiteBgView()
    }

    override fun getSpliceGroup(): LinearLayout {
        return binding.spliceSizeGroup
    }

    override fun getFrontChangeBg(): FrameLayout {
        return binding.frontChangeBg
    }

    override fun getTimeTakeView(): View {
        return binding.timeTake
    }

    override fun getLoadingView(): View {
        return binding.loadingView
    }

    override fun getScaleLineView(): View {
        return binding.scaleLine
    }
    override fun getAdjustMenuFrame(): View {
        return binding.adjustMenuFrame
    }
    override fun getSpliceView(): TextView {
        return binding.spliceSize
    }

    override fun getTipsView(): Any {
        return binding.tipsView
    }

    override fun onLiveRecordStart() {
        binding.livePhoto.playAnimation()
    }
    override fun setLivePhotoImage(resId: Int) {
        binding.livePhoto.setImageResource(resId)
    }
    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun setTimeTakeText(value: String) {
        binding.timeTake.text = value
    }

    override fun updateAdjustMenu() {
        val cameraSource = viewModel.cameraSource
        // A null camera source counts the same as a non-palette source, so both palette controls
        // are hidden.
        val showPalette = cameraSource != null && cameraSource.isPalette
        if (!showPalette) {
            binding.paletteSelect.visibility = View.GONE
            binding.topLeftMenuGroup.visibility = View.GONE
            return
        }
        binding.paletteSelect.visibility = View.VISIBLE
        binding.topLeftMenuGroup.visibility = View.VISIBLE
    }

    override fun resetCaptureState() {
        val mainActivity = mContext as MainActivity
        mainActivity.resetCaptureState()
    }

    override fun showLoading() {
        // The loading view only animates while anim runs; updateLoading stops it by clearing the
        // animation.
        binding.loadingView.startAnimation(anim)
    }

    override fun updateLoading() {
        binding.loadingView.clearAnimation()
    }

    override fun lockShutter(value: Long) {
        (mContext as MainActivity).lockShutter(value)
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    private fun onSpliceCloseClick(v: View) {
        cancelSplice()
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Orientation updates are stopped once the view leaves the window, so they can't resize a
        // detached root.
        disableOrientation()
    }
}
