/*
 * Alipay payment adapter for the Socials registry. pay runs the SDK's payV2 on a worker thread
 * with the signed order string. It maps the result status to a PayResult and delivers it on the UI
 * thread.
 */
package cdp.modules.alipay

import android.app.Activity
import app.callbacks.Mapper
import cdp.platform.core.socials.BaseSocials
import cdp.platform.core.socials.SocialsPlatform
import cdp.platform.core.socials.model.PayResult
import com.alipay.sdk.app.PayTask

/**
 * 支付宝：支付
 */
class AlipaySocials : BaseSocials() {
    override val platform = SocialsPlatform.Alipay

    /**
     * @param payString 服务端签名后的订单信息
     */
    override fun pay(activity: Activity?, payString: String, callback: Mapper<in PayResult, Unit>) {
        if (activity == null) {
            callback.invoke(PayResult(false, -3, "支付失败"))
            return
        }
        // payV2 blocks until the payment ends, so it must not run on the main thread.
        Thread {
            val result = runCatching { PayTask(activity).payV2(payString, true) }.getOrNull()
            val status = result?.get("resultStatus")
            // 9000 maps to code 0 and 6001 to -2. Any other status, including an SDK exception,
            // maps to -3 with the memo text when there is one.
            val payResult = when (status) {
                "9000" -> PayResult(true, 0, "支付成功")
                "6001" -> PayResult(false, -2, "支付取消")
                else -> PayResult(false, -3, result?.get("memo")?.takeIf { it.isNotEmpty() } ?: "支付失败")
            }
            activity.runOnUiThread { callback.invoke(payResult) }
        }.start()
    }
}
