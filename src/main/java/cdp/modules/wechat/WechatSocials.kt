/*
 * WeChat adapter for the Socials registry covering login, payment and opening a customer-service
 * chat. prepare creates and registers the IWXAPI once. login and pay store the caller's callback
 * and send a request. WeChat's answer arrives later through handleIntent, which routes it to
 * onResp. onResp matches the response to the stored callback, invokes it once and clears it. Only
 * one login callback and one payment callback are held, so a new request replaces the previous
 * one.
 */
package cdp.modules.wechat

import ai.tc.core.BaseApp
import android.app.Activity
import android.content.Intent
import app.callbacks.Mapper
import cdp.platform.core.socials.BaseSocials
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.model.PayResult
import cdp.platform.core.socials.model.SocialsResult
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.json.JSONObject

/**
 * 微信：登录、支付、企业微信客服。微信的回调经 WXPayEntryActivity 交给 [handleIntent]
 */
class WechatSocials : BaseSocials(), IWXAPIEventHandler {
    override val platform = SocialsPlatform.Wechat

    private var api: IWXAPI? = null
    private var loginCallback: Mapper<in SocialsResult, Unit>? = null
    private var payCallback: Mapper<in PayResult, Unit>? = null

    override fun prepare(app: BaseApp, agree: Boolean) {
        super.prepare(app, agree)
        initialize(app)
    }

    override fun initialize(app: BaseApp): Boolean {
        if (api == null) {
            // The api is created only once; later prepare or initialize calls keep the existing
            // one.
            api = WXAPIFactory.createWXAPI(app, APP_ID, true).apply { registerApp(APP_ID) }
        }
        return true
    }

    override fun checkAvailable(app: BaseApp): Boolean = api?.isWXAppInstalled == true

    override fun login(activity: Activity?, callback: Mapper<in SocialsResult, Unit>) {
        val wxApi = api
        if (wxApi == null || !wxApi.isWXAppInstalled) {
            callback.invoke(SocialsResult(false, -3, msg = "请先安装微信"))
            return
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = System.currentTimeMillis().toString()
        }
        loginCallback = callback
        // When sending fails, the stored callback is cleared first, so the caller gets only this
        // failure.
        if (!wxApi.sendReq(req)) {
            loginCallback = null
            callback.invoke(SocialsResult(false, -3, msg = "授权失败"))
        }
    }

    /**
     * @param payString 服务端下发的微信支付参数（JSON）
     */
    override fun pay(activity: Activity?, payString: String, callback: Mapper<in PayResult, Unit>) {
        val wxApi = api
        if (wxApi == null || !wxApi.isWXAppInstalled) {
            callback.invoke(PayResult(false, -3, "请先安装微信"))
            return
        }
        // Malformed JSON leaves req null, which is reported as a failure below; absent fields
        // become empty strings through optString.
        val req = runCatching {
            val json = JSONObject(payString)
            PayReq().apply {
                appId = json.optString("appid")
                partnerId = json.optString("partnerid")
                prepayId = json.optString("prepayid")
                nonceStr = json.optString("noncestr")
                timeStamp = json.optString("timestamp")
                packageValue = json.optString("package")
                sign = json.optString("sign")
            }
        }.getOrNull()
        // The callback is stored before sending so that a response arriving through handleIntent
        // can find it.
        payCallback = callback
        if (req == null || !wxApi.sendReq(req)) {
            payCallback = null
            callback.invoke(PayResult(false, -3, "支付失败"))
        }
    }

    /**
     * @param chatStr 企业ID@客服链接
     */
    override fun openChat(activity: Activity?, chatStr: String): Boolean {
        val wxApi = api ?: return false
        if (!wxApi.isWXAppInstalled) return false
        val req = WXOpenCustomerServiceChat.Req().apply {
            // "abc@xyz" gives corpId abc and url xyz; a string without @ puts the whole text in
            // both fields.
            corpId = chatStr.substringBefore("@")
            url = chatStr.substringAfter("@")
        }
        return wxApi.sendReq(req)
    }

    /**
     * Returns false for a null intent or before initialize; otherwise the SDK decides whether the
     * intent is a WeChat callback and dispatches it to onReq or onResp.
     */
    fun handleIntent(intent: Intent?): Boolean = intent != null && api?.handleIntent(intent, this) == true

    override fun onReq(req: BaseReq?) = Unit

    override fun onResp(resp: BaseResp?) {
        if (resp == null) return
        // Error codes collapse to three values: 0 for success, -2 for a user cancel and -3 for any
        // other failure, the same codes AlipaySocials uses.
        val code = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> 0
            BaseResp.ErrCode.ERR_USER_CANCEL -> -2
            else -> -3
        }
        // Pay responses are recognised by type and auth responses by class; any other response
        // leaves both callbacks in place.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            val msg = when (code) { 0 -> "支付成功"; -2 -> "支付取消"; else -> "支付失败" }
            payCallback?.invoke(PayResult(code == 0, code, msg))
            payCallback = null
        } else if (resp is SendAuth.Resp) {
            val msg = when (code) { 0 -> "授权成功"; -2 -> "授权取消"; else -> "授权失败" }
            loginCallback?.invoke(SocialsResult(code == 0, code, msg = msg, authCode = resp.code))
            loginCallback = null
        }
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
