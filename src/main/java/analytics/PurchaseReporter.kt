/*
 * Reports a completed VIP purchase with the goods name, goods id and payment way.
 */
package analytics

import com.mt.base.Report

/**
 * 支付完成上报
 */
object PurchaseReporter {
    fun reportPurchase(goodsName: String, goodsId: String, payWay: String) {
        Report.reportEvent("vip.purchase", "goods" to goodsName, "goods_id" to goodsId, "way" to payWay)
    }
}
