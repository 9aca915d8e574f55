package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TipsCommDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context

/**
 * 带标题的确认弹窗：确定返回true，取消返回false
 */
class TipsCommDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    private var title = ""
    private var message = ""
    private var confirmText = "确定"

    val binding by lazy {
        TipsCommDialogLayoutBinding.bind(popupImplView)
    }

    fun setTitle(title: String): TipsCommDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String): TipsCommDialog {
        this.message = message
        return this
    }

    fun setConfirmText(text: String): TipsCommDialog {
        confirmText = text
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.tips_comm_dialog_layout

    override fun onShow() {
        super.onShow()
        binding.title.text = title
        binding.content.text = message
        binding.okay.text = confirmText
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
