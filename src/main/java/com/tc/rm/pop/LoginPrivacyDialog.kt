/*
 * A centred popup with a message and two buttons; it ends with true for okay and false for cancel
 * through popWithResult.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.PrivacyDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop
import android.content.Context

/**
 * 登录前的协议确认：同意 true，不同意 false
 */
class LoginPrivacyDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    val binding: PrivacyDialogLayoutBinding by lazy { PrivacyDialogLayoutBinding.bind(popupImplView) }

    /**
     * Set with setTitle before the popup is created; onCreate copies it into userTips.
     */
    private var title: String = ""

    fun setTitle(title: String): LoginPrivacyDialog {
        this.title = title
        return this
    }

    override fun getImplLayoutId(): Int = R.layout.privacy_dialog_layout

    override fun onCreate() {
        super.onCreate()
        binding.userTips.text = title
        binding.okay.setOnClickListener { popWithResult(true) }
        binding.cancel.setOnClickListener { popWithResult(false) }
    }
}
