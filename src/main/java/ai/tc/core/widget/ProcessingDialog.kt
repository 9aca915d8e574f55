/*
 * Centered loading popup built on XPopup. setTip and the two dismiss setters only store values.
 * open reads the dismiss flags when it builds the popup, and onShow writes the tip into the
 * layout, so the setters must be called before open. smartDismiss closes the popup after a short
 * delay, and a later open cancels a pending close.
 */
package ai.tc.core.widget

import ai.cs.vita.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * 加载中弹窗：转圈加提示文字
 */
class ProcessingDialog(context: Context) : CenterPopupView(context) {
    private var tip: String = ""
    private var dismissOnTouchOutside = false
    private var dismissOnBack = true
    private val mainHandler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable { dismiss() }

    override fun getImplLayoutId(): Int = R.layout.processing_dialog_layout

    override fun onShow() {
        super.onShow()
        popupImplView.findViewById<TextView>(R.id.tip).text = tip
    }

    fun setTip(tip: String) {
        this.tip = tip
    }

    fun setDismissOnTouchOutside(value: Boolean) {
        dismissOnTouchOutside = value
    }

    fun setDismissOnBack(value: Boolean) {
        dismissOnBack = value
    }

    fun open() {
        mainHandler.removeCallbacks(dismissTask)
        XPopup.Builder(context)
            .hasShadowBg(false)
            .dismissOnTouchOutside(dismissOnTouchOutside)
            .dismissOnBackPressed(dismissOnBack)
            .asCustom(this)
            .show()
    }

    /**
     * 稍后关闭，避免刚显示就消失造成闪烁
     */
    fun smartDismiss() {
        mainHandler.removeCallbacks(dismissTask)
        // The delay is 300 ms; calling again restarts it instead of queuing a second close.
        mainHandler.postDelayed(dismissTask, 300)
    }
}
