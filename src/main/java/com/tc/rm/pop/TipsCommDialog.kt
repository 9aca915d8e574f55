/*
 * TipsDialog with a title and its own layout. Overriding views points the parent's text filling
 * and click wiring at this layout's views.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TipsCommDialogLayoutBinding
import android.content.Context
import android.widget.TextView

/**
 * 带标题的确认弹窗：确定返回true，取消返回false
 */
class TipsCommDialog(ctx: Context) : TipsDialog(ctx) {
    private var title = ""

    /** This layout's views (TipsDialog's binding does not fit it). */
    val commBinding by lazy {
        TipsCommDialogLayoutBinding.bind(popupImplView)
    }

    fun setTitle(title: String): TipsCommDialog {
        this.title = title
        return this
    }

    /**
     * Overridden only so chaining returns TipsCommDialog and setTitle can follow.
     */
    override fun setMessage(message: String): TipsCommDialog {
        super.setMessage(message)
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.tips_comm_dialog_layout

    override val views: List<TextView> get() = listOf(commBinding.content, commBinding.okay, commBinding.cancel)

    override fun onShow() {
        super.onShow()
        // Set after super.onShow, which fills the content and buttons.
        commBinding.title.text = title
    }
}
