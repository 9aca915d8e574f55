package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TipsDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context

/**
 * 确认弹窗：确定返回true，取消返回false
 */
class TipsDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    private var message = ""
    private var confirmText = "确定"
    private var cancelText = "取消"

    val binding by lazy {
        TipsDialogLayoutBinding.bind(popupImplView)
    }

    fun setMessage(message: String): TipsDialog {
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

    override fun onShow() {
        super.onShow()
        binding.content.text = message
        binding.okay.text = confirmText
        binding.cancel.text = cancelText
    }

    override fun onCreate() {
        super.onCreate()
        binding.cancel.setOnClickListener {
            popWithResult(false)
        }
        binding.okay.setOnClickListener {
            popWithResult(true)
        }
    }
}
