/*
 * Runs one purchase. It asks the backend to create an order, decodes the returned pay string, and
 * hands it to either the IpaynowPlugin or Socials for WeChat or Alipay. When a channel reports
 * success, refreshOrder saves the trade number and time in CameraProvider, reports the purchase,
 * and polls getOrderStatus on the activity's lifecycleScope. It then refreshes the user and
 * invokes success. The companion refreshOrder checks that saved trade number again later, so an
 * order whose polling never confirmed can still update the user.
 */
package com.tc.rm.pay

import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil

import androidx.lifecycle.lifecycleScope

import analytics.PurchaseReporter

import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform

import base64.Base64Decoder

import com.alibaba.fastjson.JSONObject
import com.ipaynow.plugin.api.IpaynowPlugin
import com.ipaynow.plugin.manager.route.dto.ResponseParams
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult
import com.mt.base.Report
import com.mt.net.helper.ApiResponse2
import com.mt.net.helper.messageOrDefault
import com.tc.rm.WXPayEntryActivity
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.net.apiService
import com.tc.rm.user.UserManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.VitaReport
import com.tc.rm.vip.VipActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import kotlin.math.abs

/**
 * Bound to one activity, which supplies the loading dialog and the plugin's init context. When the
 * activity is a VipActivity, it also supplies extra report fields.
 */
class PayHelper(val activity: BaseActivity<*>) {

    /**
     * Invoked on the main dispatcher only after polling confirms the order and the user refresh
     * has been requested.
     */
    var success: (() -> Unit)? = null
    /**
     * Becomes true as soon as a payment channel reports success, before the server confirms the
     * order.
     */
    var paySuccess = false

    /**
     * Created lazily, so the plugin is initialised with the activity only when an "i-" payment
     * actually runs.
     */
    private val iPayNowPlugin: IpaynowPlugin by lazy {
        IpaynowPlugin.getInstance().unCkeckEnvironment()
            .init(activity);
    }

    suspend fun pay(way: String, goodsId: String?, goodsName: String?) {
        // A null or empty goods id returns before any loading UI or network call.
        if (goodsId.isNullOrEmpty()) return

        activity.showLoading()
        // Any exception from payOrder becomes null, which the check below turns into a toast
        // through messageOrDefault.
        val response: ApiResponse2<JSONObject?>? = withContext(Dispatchers.IO) {
            runCatching {
                val bean = JSONObject()
                bean["Way"] = way
                bean["GoodsId"] = goodsId
                apiService.payOrder(bean)
            }.getOrNull()
        }

        activity.hideLoading()

        if (response == null || !response.isSuccess || response.data() == null) {
            ToastUtil.showToast(response.messageOrDefault())
            return
        }

        val data = response.data()
        val tradeNo = data!!.getString("trade_no")
        if (tradeNo.isNullOrEmpty()) {
            ToastUtil.showToast("支付失败")
            return
        }

        // The server's way takes priority. For example, requested "alipay" with server way ""
        // gives payWay "alipay".
        var payWay = data.getString("way")
        if (payWay.isNullOrEmpty()) {
            payWay = way
        }

        val payString = String(Base64Decoder.decode(data.getString("pay_string")))

        // Reset before branching, so only the "i-" path leaves the paying flag set on
        // WXPayEntryActivity.
        WXPayEntryActivity.setPaying(false)
        if (payWay.startsWith("i-")) {
            WXPayEntryActivity.setPaying(true)
            iPayNowPlugin.setCallResultReceiver(object : ReceivePayResult {

                // Only respCode "00" starts the order refresh. Every other code just shows a
                // toast.
                override fun onIpaynowTransResult(arg0: ResponseParams) {
                    when (arg0.respCode) {
                        "00" -> {
                            //支付成功
                            paySuccess = true
                            refreshOrder(tradeNo, payWay, goodsName, goodsId)
                        }

                        "01" -> ToastUtil.showToast("交易失败,失败原因" + arg0.respMsg)
                        "02" -> ToastUtil.showToast("放弃支付")
                        "03" -> ToastUtil.showToast("未知交易行为")
                        else -> ToastUtil.showToast("未知交易行为")
                    }
                }

                override fun onPluginError(ex: Throwable?) {
                    ToastUtil.showToast("交易异常")
                }
            })
                .pay(payString)
            return
        }
        // Any way other than "wechat" (case ignored), such as "card", is sent to Alipay.
        val platform =
            if (payWay.equals("wechat", ignoreCase = true))
                SocialsPlatform.Wechat
            else
                SocialsPlatform.Alipay

        Socials.pay(
            activity,
            platform,
            payString
        ) {
            if (it.isSuccess()) {
                ToastUtil.showToast("支付成功")
                paySuccess = true
                refreshOrder(tradeNo, payWay, goodsName, goodsId)
            } else ToastUtil.showToast(if (it.message().isEmpty()) "支付失败" else it.message())
        }
    }

    private fun refreshOrder(orderId: String, payWay: String, goodsName: String? = null, goodsId: String?) {
        // Saved before polling so the companion refreshOrder can retry if this polling times out
        // or the activity goes away.
        CameraProvider.putString("refresh_order_value", orderId)
        CameraProvider.putLong("refresh_order_value_time", System.currentTimeMillis())
        VitaReport.report(VitaReport.currentPageName())
        PurchaseReporter.reportPurchase(goodsName = goodsName ?: "", goodsId = goodsId ?: "", payWay = payWay)
        (activity as? VipActivity)?.let {
            Report.reportEvent(
                "vip.buy.success",
                "adapted" to (if (CameraViewModel.adaptedPhone) "1" else "0"),
                "camera" to it.cameraLabel,
                "source" to it.fromKey,
                "way" to payWay,
                "goods" to goodsName,
            )
        }
        // The dialog cannot be dismissed by touch or back, so the user waits for the polling
        // result.
        activity.showLoading("刷新中...", dismissOnTouchOutside = false, dismissBack = false)

        activity.lifecycleScope.launch {
            var go = true
            val statusData = withContext(Dispatchers.IO) {
                // The first query runs at once, then every 5 s. For example, status reaching 2 on
                // the third query returns after about 10 s, while no confirmation within 30 s
                // yields null.
                withTimeoutOrNull(30000L) {
                    if (!go) return@withTimeoutOrNull null

                    var statusData = refreshOrderReal(orderId)
                    while (statusData?.isSuccess != true || statusData.data()
                            ?.getIntValue("status") != 2
                    ) {
                        delay(5000L)
                        if (!go) return@withTimeoutOrNull null
                        statusData = refreshOrderReal(orderId)
                    }

                    // The saved number is cleared only on confirmation, so it remains for the
                    // companion retry otherwise.
                    CameraProvider.remove("refresh_order_value")

                    return@withTimeoutOrNull statusData
                }
            }
            go = false
            activity.hideLoading()
            // After the loop, statusData is non-null only if it succeeded with status 2, so this
            // check means confirmed.
            if (statusData?.isSuccess == true) {
                //刷新用户支付信息
                UserManager.getInstance().refreshUser()

                success?.invoke()
                return@launch
            }

            ToastUtil.showToast("网络异常，刷新失败，请退出重新进入应用")
        }
    }

    /**
     * Makes a single status query. Exceptions become null, which the polling loop treats as not
     * yet confirmed.
     */
    private suspend fun refreshOrderReal(orderId: String): ApiResponse2<JSONObject?>? {
        return runCatching {
            val bean = JSONObject()
            bean["tradeNo"] = orderId
            apiService.getOrderStatus(bean)
        }.getOrNull()
    }

    companion object {
        /**
         * Performs one fire-and-forget check of the saved trade number. It does nothing when
         * logged out or when nothing is saved.
         */
        fun refreshOrder() {
            if (!UserManager.getInstance().isLoggedIn()) return

            val orderId = CameraProvider.getString("refresh_order_value")
            if (orderId.isNullOrEmpty()) return

            val lastTime = CameraProvider.getLong("refresh_order_value_time")
            // A saved time more than one hour away in either direction removes the stored number,
            // yet this call still queries it once.
            if (abs(lastTime - System.currentTimeMillis()) > 3600000L) {
                CameraProvider.remove("refresh_order_value")
            }

            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    val statusData: ApiResponse2<JSONObject?>? = runCatching {
                        val bean = JSONObject()
                        bean["tradeNo"] = orderId
                        apiService.getOrderStatus(bean)
                    }.getOrNull()

                    // Uses the same confirmation test as the polling loop. On failure the number
                    // stays for the next call.
                    if (statusData != null && statusData.isSuccess && statusData.data()
                            ?.getIntValue("status") == 2
                    ) {
                        CameraProvider.remove("refresh_order_value")

                        UserManager.getInstance().refreshUser()
                    }
                }
            }
        }
    }
}
