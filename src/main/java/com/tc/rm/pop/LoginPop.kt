/*
 * A centered popup that puts WeChat login behind a privacy-agreement toggle. It sends the returned
 * auth fields to the login API and, on success, stores the user session and the login way used.
 * onCreate wires the click handlers, builds the agreement text with two clickable link spans, and
 * shows or hides the account-login entry according to remote config. A WeChat tap first runs
 * checkPrivacy in the popup's lifecycle scope, and authorization starts only when it returns true.
 * Its callback then feeds login.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.UserLoginPopBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.dpToPxInt
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.model.SocialsResult
import com.alibaba.fastjson.JSONObject
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.mt.base.Report
import com.tc.rm.net.apiService
import com.tc.rm.user.UserManager
import com.tc.rm.util.OnlineParams
import com.tc.rm.web.WebActivity
import com.tc.rm.web.WebUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import od.LoginWayCache

class LoginPop(val ctx: BaseActivity<*>): CenterPopupView(ctx) {

    /**
     * Bound on first access rather than at construction, to popupImplView, the view inflated from
     * getImplLayoutId.
     */
    val binding by lazy { UserLoginPopBinding.bind(popupImplView) }

    /**
     * The checkbox's selected state is the agreement flag. If it is already set, this returns at
     * once; otherwise it suspends until the dialog yields a result. Only an explicit true ticks
     * the checkbox and allows login, while null or false returns false.
     */
    suspend fun checkPrivacy(): Boolean {
        if (binding.agreeCheck.isSelected) {
            return true
        }
        val agree = LoginPrivacyDialog(ctx)
            .setTitle("")
            .showResult()
        return if (agree == true) {
            binding.agreeCheck.isSelected = true
            true
        } else {
            false
        }
    }

    /**
     * A null or failed social result skips the network call and only toasts the platform's
     * message.
     */
    fun login(result: SocialsResult?, loginWay: String) {
        if (result != null && result.isSuccess()) {
            ctx.showLoading("")
            val param = JSONObject().apply {
                put("Bundle", ctx.packageName)
                put("AuthCode", result.authCode())
                put("AccessToken", result.accessToken())
                put("OpenId", result.openId())
                put("LoginWay", loginWay)
            }
            lifecycleScope.launch {
                val resp = withContext(Dispatchers.IO) {
                    // runCatching turns a thrown network error into null, so the else branch below
                    // handles both exceptions and non-success responses; hideLoading runs in every
                    // case.
                    runCatching { apiService.login(param) }
                }.getOrNull()
                ctx.hideLoading()
                if (resp?.isSuccess() == true) {
                    Report.reportEvent("user.login.success", "way" to loginWay)
                    ToastUtil.showToast("")
                    // The user session is stored before the login way is cached and the popup is
                    // dismissed.
                    UserManager.getInstance().login(resp.data())
                    LoginWayCache.save(loginWay)
                    dismiss()
                } else {
                    val msg = resp?.message ?: ""
                    ToastUtil.showToast(msg.ifEmpty { "" })
                }
            }
        } else {
            val msg = result?.message() ?: ""
            ToastUtil.showToast(msg)
        }
    }

    fun onWeixinClick(v: View) {
        // Launched as a coroutine because checkPrivacy may suspend while the agreement dialog is
        // open.
        lifecycleScope.launch {
            if (checkPrivacy()) {
                Report.reportEvent("user.login.ck", "way" to "wechat")
                Socials.authorize(ctx, SocialsPlatform.Wechat) { result -> login(result, "wechat") }
            }
        }
    }

    fun onAgreeClick(v: View) {
        binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
    }

    fun onAccountLoginClick(v: View) {
        // Opens the account-login popup, then closes this one.
        AccountLoginPop(ctx).open()
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.user_login_pop
    override fun onCreate() {
        super.onCreate()
        Report.reportEvent("user.login.open")
        binding.loginWeixin.setOnClickListener(::onWeixinClick)
        binding.agreeCheck.setOnClickListener(::onAgreeClick)

        val agreeStr = "\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u534f\u8bae\u300b"
        val text = SpannableString(agreeStr)
        // Span offsets 7 to 13 and 14 to the end are fixed character indices into agreeStr, so
        // editing that string means updating them. The first span opens the user agreement page,
        // the second the privacy policy.
        text.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                WebActivity.start(ctx, WebUrls.userAgreement(), "", true)
            }

            // Only the color is set, so the default underline is not drawn.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                WebActivity.start(ctx, WebUrls.privacyPolicy(), "", true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
            }
        }, 14, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()
        binding.privacyText.setText(text, TextView.BufferType.SPANNABLE)

        binding.accountLogin.setOnClickListener(::onAccountLoginClick)

        val cfg = OnlineParams.getJsonConfig("login_config")
        // The entry is hidden only when the config exists and account_login is not true;
        // fastjson's getBooleanValue reads a missing key as false. With no config at all, the
        // entry stays visible.
        if (cfg != null && !cfg.getBooleanValue("account_login")){
            binding.accountLogin.visibility = GONE
        } else {
            binding.accountLogin.visibility = VISIBLE
        }
    }

    /**
     * Shows the popup through XPopup with a shadow backdrop, using 300dp as both its width and its
     * maximum width.
     */
    fun open() {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .popupWidth(300.dpToPxInt())
            .maxWidth(300.dpToPxInt())
            .asCustom(this)
            .show()
    }
}
