/*
 * Lists the GZ skin's adjusts and opens their detail view from taps, the D-pad and a confirmed
 * reset, passing each change to the listeners the host sets. Every open or close goes through
 * showDetail. showDetail tells the MenuTypeChangeListener which MenuType is now open and whether
 * the back camera is in use, and it calls onFinish on close. Both view models come from the
 * hosting MainActivity, so this view shares their state with the other views of that activity.
 */
package com.tc.rm.camera_manager.gz

import ai.cs.vita.databinding.GzCameraAdjustMenuBinding
import ai.cs.vita.databinding.ItemGzMenuBinding
import ai.tc.core.BaseActivity
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.tc.rm.MainActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.camera_manager.BaseAdjustMenuView
import com.tc.rm.camera_manager.BaseAdjustMenuView.Adjust
import com.tc.rm.camera_manager.CameraUIViewModel
import com.tc.rm.pop.TipsDialog
import kotlinx.coroutines.launch

/**
 * The GZ skin's adjust menu: the list of adjusts (exposure, contrast, saturation, temperature,
 * ratio, grid) beside the preview; the chosen one opens in the overlay's AdjustDetailView. The
 * D-pad moves up and down the list, reset asks first.
 */
class GZAdjustMenuView(context: BaseActivity<*>) : BaseAdjustMenuView(context) {

    /**
     * Each Adjust name needs a constant of the same name here, because showDetail maps by
     * MenuType.valueOf, which throws on a missing name; NONE means no detail is open.
     */
    enum class MenuType { NONE, EXPOSURE, CONTRAST, SATURATION, TEMPLATE, RATIO, LINE }

    interface MenuTypeChangeListener {
        fun onMenuTypeChange(menuType: MenuType, isBack: Boolean)
    }

    interface ValueChangeListener {
        fun onValueChange(msg: String)
        fun onFinish()
    }

    private val binding = GzCameraAdjustMenuBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * This is lazy, and the providers below cast the context to MainActivity, so first use throws
     * ClassCastException under any other activity.
     */
    override val uiViewModel: CameraUIViewModel by lazy(CameraUiViewModelProvider(context))
    private val viewModel: CameraViewModel by lazy(CameraViewModelProvider(context))
    internal val resetPop: TipsDialog by lazy(TipsDialogProvider(context))
    internal var valueChangeListener: ValueChangeListener? = null
    private var menuTypeChangeListener: MenuTypeChangeListener? = null

    init {
        // The factory inflates a row; the binder fills its label and shows the ratio container
        // only on the RATIO row.
        bindMenuList(binding.menuGroupRecycler, { ItemGzMenuBinding.inflate(LayoutInflater.from(context), it, false).root }) { view, adjust ->
            val item = ItemGzMenuBinding.bind(view)
            item.menuText.text = adjust.label
            item.ratioImgContainer.visibility = if (adjust == Adjust.RATIO) VISIBLE else GONE
            item.ratioText.text = ratioLabel(uiViewModel.ratio)
        }
        binding.menuReset.setOnClickListener {
            // It runs in the activity's lifecycleScope because resetAllParams suspends while the
            // dialog waits for an answer.
            context.lifecycleScope.launch { resetAllParams() }
        }
        uiViewModel.directionData.observe(context) { direction ->
            val adjusts = Adjust.values()
            // The index is -1 when no detail is open, so UP then opens the last adjust and DOWN
            // opens the first, since (-1 + 1) % n = 0.
            val index = selectedAdjust?.ordinal ?: -1
            when (direction) {
                // Both directions wrap: UP from index 0 goes to n-1, and DOWN from n-1 gives n % n
                // = 0, the first adjust.
                AreaControlView.Direction.UP -> showDetail(adjusts[if (index <= 0) adjusts.size - 1 else index - 1])
                AreaControlView.Direction.DOWN -> showDetail(adjusts[(index + 1) % adjusts.size])
                AreaControlView.Direction.CENTER -> showDetail(null)
                else -> Unit
            }
        }
    }

    override fun showDetail(adjust: Adjust?) {
        super.showDetail(adjust)
        menuTypeChangeListener?.onMenuTypeChange(
            adjust?.let { MenuType.valueOf(it.name) } ?: MenuType.NONE, viewModel.isBackCamera
        )
        // Closing the detail also ends the value session for the ValueChangeListener.
        if (adjust == null) valueChangeListener?.onFinish()
    }

    fun setOnMenuTypeChangeListener(listener: MenuTypeChangeListener) {
        menuTypeChangeListener = listener
    }

    fun setOnValueChangeListener(listener: ValueChangeListener) {
        valueChangeListener = listener
    }

    override fun onValueChanged(text: String) {
        valueChangeListener?.onValueChange(text)
    }
}


/**
 * These are function objects handed to lazy; each invoke looks up the activity-scoped instance.
 */
private class CameraUiViewModelProvider(private val context: Context) : () -> CameraUIViewModel {
    override fun invoke(): CameraUIViewModel {
        return ViewModelProvider(context as MainActivity)[CameraUIViewModel::class.java]
    }
}

private class CameraViewModelProvider(private val context: Context) : () -> CameraViewModel {
    override fun invoke(): CameraViewModel {
        return ViewModelProvider(context as MainActivity)[CameraViewModel::class.java]
    }
}

private class TipsDialogProvider(private val context: Context) : () -> TipsDialog {
    override fun invoke(): TipsDialog {
        return TipsDialog(context)
    }
}

/**
 * Asks the user to confirm, then resets all parameters and refreshes the views.
 */
internal suspend fun GZAdjustMenuView.resetAllParams() {
    val confirm = resetPop
        .setMessage("确认重置所有参数？")
        .setConfirmText("重置")
        .setCancelText("取消")
        .showResult()

    // showResult may return null or false, and both leave every parameter unchanged. On true, the
    // message goes out first, then the view model resets, then refreshViews redraws from the reset
    // values.
    if (confirm == true) {
        valueChangeListener?.onValueChange(msg = "重置所有参数")
        uiViewModel.reset()
        refreshViews()
    }
}

/**
 * Any other ratio gets the "3:4" label.
 */
private fun ratioLabel(ratio: RatioControl): String = when (ratio) {
    RatioControl.RATIO_43 -> "4:3"
    RatioControl.RATIO_11 -> "1:1"
    RatioControl.RATIO_916 -> "9:16"
    RatioControl.RATIO_169 -> "16:9"
    else -> "3:4"
}
