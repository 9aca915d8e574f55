/*
 * Shows a centered popup where the user logs in with an account and password. open() builds and
 * displays the popup, and onCreate then wires the login button, the agreement checkbox and the two
 * agreement links. A login click checks both fields and the agreement, asking through
 * LoginPrivacyDialog when the checkbox is not selected, before calling login. login posts the
 * credentials off the main thread and, on success, passes the response data to UserManager and
 * closes the popup. The checkbox's selected state is the agreement flag: checkPrivacy reads it,
 * and both the checkbox and the dialog set it.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.UserAccountLoginPopBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.dpToPxInt
import analytics.LoginReporter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.tc.rm.net.apiService
import com.tc.rm.user.UserManager
import com.tc.rm.web.WebActivity
import com.tc.rm.web.WebUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ctx is the hosting activity, used for the loading indicator, the package name sent in the
 * request and starting the agreement pages.
 */
class AccountLoginPop(val ctx: BaseActivity<*>) : CenterPopupView(ctx) {

    /**
     * Bound lazily to popupImplView, so it is first touched in onCreate, after the popup has
     * inflated the layout from getImplLayoutId.
     */
    val binding by lazy {
        UserAccountLoginPopBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.user_account_login_pop
    }

    override fun onCreate() {
        super.onCreate()

        binding.loginWeixin.setOnClickListener { onLoginWeixinClick(it) }
        binding.agreeCheck.setOnClickListener { onAgreeCheckClick(it) }

        // The link spans below use fixed character offsets into this text: 7 until 13 covers the
        // first bracketed title including its brackets, and 14 to the end covers the second.
        // Editing the text means updating these offsets.
        val privacyText = SpannableString("我已阅读并同意《用户协议》和《隐私协议》")

        // user agreement link
        privacyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(ctx, WebUrls.userAgreement(), "", true)
            }

            // Because super is not called, the span takes the link color but does not set
            // underlining.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // privacy policy link
        privacyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebActivity.start(ctx, WebUrls.privacyPolicy(), "", true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }, 14, privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)




        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links render but
        // do nothing.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance();
        binding.privacyText.setText(privacyText, TextView.BufferType.SPANNABLE)

    }

    private fun onLoginWeixinClick(view: View) {
        // Runs as a coroutine tied to the popup's lifecycle, because checkPrivacy is a suspend
        // function that may wait on the agreement dialog.
        lifecycleScope.launch {
            val account = binding.account.text.toString()

            if (account.isEmpty()) {
                ToastUtil.showToast("")
                return@launch
            }

            val password = binding.password.text.toString()
            if (password.isEmpty()) {
                ToastUtil.showToast("")
                return@launch
            }

            // The checks run in order (account, then password, then agreement), and the first
            // failure ends the click with no request sent.
            val agree = checkPrivacy()
            if (!agree) {
                return@launch
            }

            login(account, password)

        }
    }

    private fun onAgreeCheckClick(view: View) {
        binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
    }

    suspend fun checkPrivacy(): Boolean {
        if (binding.agreeCheck.isSelected) {
            return true
        }

        // When not yet agreed, waits for the dialog's result; a true result also selects the
        // checkbox, so later clicks skip the dialog.
        val ret = LoginPrivacyDialog(ctx).setTitle("").showResult()
        if (ret == true) {
            binding.agreeCheck.isSelected = true
        }

        // A null or non-Boolean result counts as refusal.
        return ret as? Boolean ?: false
    }

    //login
    fun login(account: String, password: String) {
        // The loading indicator is shown before the request and hidden once it finishes, whether
        // it succeeded, failed or threw.
        ctx.showLoading("")

        val p = JSONObject()
        p["Bundle"] = ctx.packageName
        p["Account"] = account
        p["Password"] = password
        p["LoginWay"] = "account"

        lifecycleScope.launch {
            val res = withContext(Dispatchers.IO) {
                // runCatching turns any exception from the network call into null, so it takes the
                // same failure branch as an unsuccessful response.
                runCatching { apiService.login(p) }.getOrNull()
            }

            ctx.hideLoading()

            if (res != null && res.isSuccess()) {
                ToastUtil.showToast("")
                UserManager.getInstance().login(res.data)
                LoginReporter.report("account")
                dismiss()
            } else {
                // Uses the server's message when it is present and non-empty, otherwise a fallback
                // text.
                var message = res?.message
                if (message.isNullOrEmpty()) {
                    message = ""
                }

                ToastUtil.showToast(message)
            }
        }
    }

    fun open() {
        // The popup is destroyed when dismissed, including by the dismiss() after a successful
        // login.
        XPopup.Builder(context)
            .isDestroyOnDismiss(true)
            .popupWidth(300.dpToPxInt())
            .popupHeight(300.dpToPxInt())
            .asCustom(this)
            .show()
    }
}
