/*
 * A bottom popup that resolves to true on okay and false on cancel. Tapping userTips opens the
 * page from WebUrls.subscribe() in WebActivity and leaves the popup open.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.VipDialogLayoutBinding
import ai.tc.core.widget.ScopeBottomPop
import android.content.Context
import android.view.View
import com.tc.rm.web.WebActivity
import com.tc.rm.web.WebUrls

class VipPrivacyDialog(val ctx: Context) : ScopeBottomPop<Boolean>(ctx) {
    val binding: VipDialogLayoutBinding by lazy { VipDialogLayoutBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int = R.layout.vip_dialog_layout


    override fun onCreate() {
        super.onCreate()
        binding.okay.setOnClickListener { onOkayClick(it) }
        binding.cancel.setOnClickListener { onCancelClick(it) }
        binding.userTips.setOnClickListener { onUserTipsClick(it) }
    }

    /**
     * No popWithResult call here, so the popup stays up and the caller gets no result until okay
     * or cancel is tapped.
     */
    private fun onUserTipsClick(view: View) {
        WebActivity.start(ctx, WebUrls.subscribe(), "", true)
    }

    private fun onCancelClick(view: View) {
        popWithResult(false)
    }

    private fun onOkayClick(view: View) {
        popWithResult(true)
    }
}
