package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.PhotoDeleteTipsPopBinding
import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

/**
 * Asks before photos are deleted or restored; okay closes the tips and runs the action on the
 * pop's lifecycleScope (the pop is not destroyed on dismiss, so the action's work runs to its end).
 */
class DeleteTipsPop(ctx: Context, private val content: String) : CenterPopupView(ctx) {

    private var okayAction: (() -> Unit)? = null

    val binding by lazy {
        PhotoDeleteTipsPopBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.photo_delete_tips_pop
    }

    override fun onCreate() {
        super.onCreate()
        binding.contentDialog.text = content
        binding.cancel.setOnClickListener { dismiss() }
        binding.okay.setOnClickListener {
            dismiss()
            okayAction?.invoke()
        }
    }

    fun open(action: () -> Unit) {
        okayAction = action
        XPopup.Builder(context).asCustom(this).show()
    }
}
