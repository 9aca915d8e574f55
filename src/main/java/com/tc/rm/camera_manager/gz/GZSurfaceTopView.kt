/*
 * Builds the camera overlay for this camera type by inflating its layout into itself and adding a
 * GZAdjustMenuView into the adjust-menu frame. The base class reaches the inflated child views
 * through the getter overrides, while menu-type changes from GZAdjustMenuView update the title
 * label and the detail view, and value changes go to uiViewModel. Setup order matters: the binding
 * is inflated before the menu is built, and listener wiring waits 200 ms so the root has a
 * measured size. Shutter locking, capture reset and the white front background are handed to the
 * hosting MainActivity.
 */
package com.tc.rm.camera_manager.gz

import ai.cs.vita.R
import ai.cs.vita.databinding.GzSurfaceViewLayoutBinding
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
import com.dueeeke.videoplayer.util.PlayerUtils
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.formatFloat
import com.tc.rm.camera_manager.BaseSurfaceTopView
import com.tc.rm.camera_manager.setMarginsDp

class GZSurfaceTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSurfaceTopView(context, attrs, defStyleAttr) {
    private lateinit var binding: GzSurfaceViewLayoutBinding
    private lateinit var gzMenuView: GZAdjustMenuView

    /**
     * initBinding must run before initMenuView, because initMenuView reads the lateinit binding
     * and would throw if it were still unset.
     */
    init {
        initBinding()
        initMenuView()
    }

    // Reads the root size once it has been laid out, then sets up the listeners.
    private fun getRadioFrame() {
        // Runs both from init and on every camera selection, so each call posts a fresh read of
        // the size and rebuilds the listeners.
        binding.root.postDelayed({
            radioFrameWidth = binding.root.width
            radioFrameHeight = binding.root.height
            initListeners()
        }, 200)
    }

    /**
     * Re-reads the root size for the newly selected camera and re-creates the orientation
     * listener.
     */
    override fun onCameraSelected() {
        getRadioFrame()
    }

    override fun initUi() {
        super.initUi()
        // Both the scale and flash types are registered, but the callback only refreshes the zoom
        // label for the scale type.
        viewModel.observeChange(
            context as BaseActivity<*>,
            {
                if (it == CameraViewModel.CAMERA_TYPE_SCALE_VALUE) {
                    binding.scaleText.text =
                        formatScaleText(viewModel.curScaleData.scaleValue)
                }
            },
            CameraViewModel.CAMERA_TYPE_SCALE_VALUE,
            CameraViewModel.CAMERA_TYPE_FLASH,
        )
        // Sets the label right away so it is correct before the first change arrives.
        binding.scaleText.text = formatScaleText(viewModel.curScaleData.scaleValue)
    }

    override fun updateAdjustMenu() {
        // The palette group shows only when a camera source exists and reports isPalette; the
        // palette button stays hidden in both branches.
        val paletteEnable =
            (viewModel.cameraSource != null && viewModel.cameraSource!!.isPalette)
        if (paletteEnable) {
            binding.topLeftMenuGroup.visibility = VISIBLE
            binding.paletteSelect.visibility = GONE
            return
        }
        binding.paletteSelect.visibility = GONE
        binding.topLeftMenuGroup.visibility = GONE
    }

    override fun showHandlingImage() {
        binding.flashView.takeAnimation()
    }

    override fun onLiveRecordStart() {
    }

    override fun showLoading() {
        binding.loadingView.startAnimation(anim)
    }

    /**
     * mContext must be a MainActivity here and in lockShutter and getFrontWhiteBgView, otherwise
     * the cast throws ClassCastException.
     */
    override fun resetCaptureState() {
        (
                mContext as MainActivity
                ).resetCaptureState()
    }

    override fun setPaletteSelect(selected: Boolean) {
        binding.paletteSelect.isSelected = selected
    }

    override fun setTimeTakeText(text: String) {
        binding.timeTake.text = text
    }

    override fun updateLoading() {
        binding.loadingView.clearAnimation()
    }

    override fun getRotationRootView(): View {
        return binding.root
    }

    override fun getLivePhotoView(): View {
        return binding.livePhoto
    }

    override fun getFrontChangeBg(): FrameLayout {
        return binding.frontChangeBg
    }

    override fun getSpliceGroup(): LinearLayout {
        return binding.spliceSizeGroup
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

    override fun getAdjustMenuFrame(): View {
        return binding.adjustMenuFrame
    }

    override fun getTipsView(): Any {
        return binding.tipsView
    }

    override fun getFlashView(): View {
        return binding.flashView
    }

    override fun getSpliceView(): TextView {
        return binding.spliceSize
    }

    override fun lockShutter(duration: Long) {
        (mContext as MainActivity).lockShutter(duration)
    }

    override fun getFrontWhiteBgView(): View {
        return (mContext as MainActivity).getFrontWhiteBgView()
    }

    override fun showToast(tips: String) {
        binding.tipsView.showTips(tips)
    }

    override fun refreshCameraControls() {
        binding.tipsView.hideTips()
    }

    fun formatScaleText(number: Float): String {
        // The result is compared with its own integer part, so formatFloat is used here as
        // returning a Float.
        val format = "% .1f".formatFloat(number)
        // Whole values drop the decimal: 2.0 becomes "2x" and 1.5 becomes "1.5x".
        val ret: String =
            if (format == format.toInt().toFloat()) "${format.toInt()}x" else "${format}x"
        return ret
    }

    private fun initBinding() {
        // Attaches the inflated layout to this view, so binding.root is the child that gets
        // resized and repositioned.
        binding = GzSurfaceViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun initListeners() {
        binding.paletteSelect.setOnClickListener {
            listener.onPaletteClick()
        }
        // Disables the previous orientation listener first, since repeated getRadioFrame calls
        // would otherwise leave older listeners running.
        disableOrientation()
        // Applies the width and height passed to the callback to the root's layout params,
        // resizing the overlay when the orientation changes.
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
        // Stops orientation callbacks once the view leaves the window, so they no longer resize a
        // detached root.
        disableOrientation()
    }

    private fun initMenuView() {
        gzMenuView = GZAdjustMenuView(mContext)
        val layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.CENTER
        // Fills the parent and centres the root before getRadioFrame reads its laid-out size.
        binding.root.layoutParams = layoutParams
        getRadioFrame()
        binding.paletteSelect.visibility= GONE
        binding.ixusPlatte.visibility= GONE
        // Clears the frame so that only gzMenuView is in it once it is added below.
        binding.adjustMenuFrame.removeAllViews()
        gzMenuView.setOnMenuTypeChangeListener(object : GZAdjustMenuView.MenuTypeChangeListener {
            override fun onMenuTypeChange(menuType: GZAdjustMenuView.MenuType, isBack: Boolean) {
                // The title label is hidden for NONE; setMenuDetilViewVisible relies on this
                // visibility being set before it is called.
                binding.currMenuText.visibility = if (GZAdjustMenuView.MenuType.NONE == menuType) GONE else VISIBLE
                binding.adjustDetailView.updateMenuType(menuType, isBack)
                setMenuDetilViewVisible(GZAdjustMenuView.MenuType.NONE != menuType)
                // Each menu type gets its own label text, and NONE or any other type gets an empty
                // string.
                binding.currMenuText.text = when (menuType) {
                    GZAdjustMenuView.MenuType.RATIO -> "比例"
                    GZAdjustMenuView.MenuType.SATURATION -> "饱和度"
                    GZAdjustMenuView.MenuType.CONTRAST -> "对比度"
                    GZAdjustMenuView.MenuType.TEMPLATE -> "色温"
                    GZAdjustMenuView.MenuType.EXPOSURE -> "曝光"
                    GZAdjustMenuView.MenuType.LINE -> "辅助线"
                    else -> ""
                }
            }
        })
        gzMenuView.setOnValueChangeListener(object : GZAdjustMenuView.ValueChangeListener {
            override fun onValueChange(value: String) {
                // Each value from the menu is passed on as a String to uiViewModel.
                uiViewModel.setAdjustValue(value)
            }

            override fun onFinish() {
            }

        })
        binding.adjustMenuFrame.addView(gzMenuView)
    }

    override fun setLivePhotoImage(resourceId: Int) {
        binding.livePhoto.setImageResource(resourceId)
    }

    fun getMenuView(): GZAdjustMenuView {
        return gzMenuView
    }

    fun setIxusPaletteIcon(isShow: Boolean) {
        // Switches the ixus palette icon between its checked and unchecked images, even though
        // initMenuView hides the view.
        binding.ixusPlatte.setImageResource(if (isShow) R.mipmap.ixus_paltte else R.mipmap.ixus_paltte_uncheck)
    }

    fun setMenuDetilViewVisible(visible: Boolean) {
        // Lifts the splice-size group to 60 dp above the bottom while a detail view is open, and
        // lowers it to 20 dp otherwise.
        binding.spliceSizeGroup.setMarginsDp(bottom = if (visible) 60 else 20)
        if (visible) {
            // INVISIBLE still keeps the detail view's space in the layout when the title label is
            // not shown.
            binding.adjustDetailView.visibility = if (binding.currMenuText.visibility == VISIBLE) VISIBLE else INVISIBLE
        } else {
            binding.adjustDetailView.visibility = if (visible) VISIBLE else GONE

        }

    }
}
