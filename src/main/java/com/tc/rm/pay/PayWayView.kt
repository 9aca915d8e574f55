/*
 * Shows one selectable row per payment way of a VipModel and keeps the chosen way in payWay.
 * bindGoods rebuilds the rows, each row's tap calls select, and select marks exactly one matching
 * row as selected.
 */
package com.tc.rm.pay

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityVipCenterPayItemLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.tc.rm.model.VipModel

/**
 * 商品的支付方式，默认选中第一个。"i-" 开头的走现在支付
 */
class PayWayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Null when the goods are null or offer no way.
     */
    var payWay: String? = null
        private set
    private val items = arrayListOf<Pair<String, ActivityVipCenterPayItemLayoutBinding>>()

    init {
        orientation = VERTICAL
    }

    fun bindGoods(goods: VipModel?) {
        removeAllViews()
        items.clear()
        goods?.pay_way.orEmpty().forEach { way ->
            val item = ActivityVipCenterPayItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
            // "i-wechat" and "wechat" both show as WeChat; any other channel shows as Alipay.
            val channel = way.removePrefix("i-")
            val isWechat = channel.equals("wechat", ignoreCase = true)
            item.itemName.text = if (isWechat) "微信支付" else "支付宝支付"
            item.itemImage.setImageResource(if (isWechat) R.mipmap.pay_way_wechat else R.mipmap.pay_way_alipay)
            item.root.setOnClickListener { select(way) }
            // The full way string, prefix included, is what select and payWay use.
            items.add(way to item)
        }
        // The way picked before stays chosen when this good offers it too.
        select((items.firstOrNull { it.first == payWay } ?: items.firstOrNull())?.first)
    }

    private fun select(way: String?) {
        payWay = way
        items.forEach { (w, item) -> item.root.isSelected = w == way }
    }
}
