/*
 * A confirm popup: the setters store texts, onCreate wires the buttons and onShow writes the
 * texts. Both go through views, so a subclass can supply another layout's views. The result is
 * true for okay and false for cancel.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TipsDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context
import android.widget.TextView

/**
 * 确认弹窗：确定返回true，取消返回false
 */
open class TipsDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    private var message = ""
    private var confirmText = "确定"
    private var cancelText = "取消"

    /**
     * Read here only through views; TipsCommDialog overrides views, so this binding is never
     * created there.
     */
    val binding by lazy {
        TipsDialogLayoutBinding.bind(popupImplView)
    }

    open fun setMessage(message: String): TipsDialog {
        this.message = message
        return this
    }

    fun setConfirmText(text: String): TipsDialog {
        confirmText = text
        return this
    }

    fun setCancelText(text: String): TipsDialog {
        cancelText = text
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.tips_dialog_layout

    /** The layout's content, okay and cancel views. */
    protected open val views: List<TextView> get() = listOf(binding.content, binding.okay, binding.cancel)

    override fun onShow() {
        super.onShow()
        // Destructuring takes the first three entries as content, okay and cancel, so views needs
        // at least three in that order.
        val (content, okay, cancel) = views
        content.text = message
        okay.text = confirmText
        cancel.text = cancelText
    }

    override fun onCreate() {
        super.onCreate()
        // Listeners are set once at creation, while texts are rewritten on every show.
        val (_, okay, cancel) = views
        cancel.setOnClickListener {
            popWithResult(false)
        }
        okay.setOnClickListener {
            popWithResult(true)
        }
    }
}
