/*
 * A membership product from the server; PayWayView turns each pay_way string into one payment row.
 */
package com.tc.rm.model

import java.io.Serializable

/**
 * 会员商品（v1/goods/membership）
 */
class VipModel : Serializable {
    var goods_id: String? = null
    var goods_name: String? = null
    var goods_summary: String? = null
    var price_text: String? = null
    var origin_price_text: String? = null
    var pay_way: List<String>? = null
    var goods_tag: String? = null
}
