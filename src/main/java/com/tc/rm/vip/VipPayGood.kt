/*
 * Builds one row per product model in a vertical list, fills in its texts, and tracks a single
 * selected model. A tap on a row selects that row's model and then runs the callback set through
 * setGoodChange. setGoods replaces the models, the rows and the selection together, so goodList
 * and items stay aligned by index, which select relies on.
 */
package com.tc.rm.vip

import ai.cs.vita.databinding.ActivityVipCenterPayGoodsItemLayoutBinding
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.tc.rm.model.VipModel

/**
 * 会员商品列表，点击选中并回调 [setGoodChange]
 */
class VipPayGood @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val goodList = arrayListOf<VipModel>()
    var selectModel: VipModel? = null
        private set
    private var goodChange: (() -> Unit)? = null
    private val items = arrayListOf<ActivityVipCenterPayGoodsItemLayoutBinding>()

    init {
        orientation = VERTICAL
    }

    fun setGoodChange(change: () -> Unit) {
        goodChange = change
    }

    /**
     * @param selectIdx 默认选中的位置，超出范围则不选
     */
    fun setGoods(goods: List<VipModel>?, selectIdx: Int) {
        // toList copies the caller's list, so later changes to that list do not move goodList out
        // of step with the rows. A null list becomes empty, which clears all rows and the
        // selection.
        val list = goods?.toList() ?: emptyList()
        goodList.clear()
        goodList.addAll(list)
        removeAllViews()
        items.clear()
        list.forEach { good ->
            val item = ActivityVipCenterPayGoodsItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)
            item.itemName.text = good.goods_name
            item.itemContent.text = good.goods_summary
            item.itemPrice.text = good.price_text
            item.itemOldPrice.text = good.origin_price_text
            // The OR adds strike-through to the old price and keeps the paint flags already set.
            item.itemOldPrice.paintFlags = item.itemOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            item.itemTag.text = good.goods_tag
            item.itemTag.isVisible = !good.goods_tag.isNullOrEmpty()
            item.root.setOnClickListener {
                select(good)
                goodChange?.invoke()
            }
            items.add(item)
        }
        // getOrNull returns null when selectIdx is out of range, for example -1, or 3 with three
        // goods, so no row is selected. The change callback runs only on taps, not here.
        select(list.getOrNull(selectIdx))
    }

    private fun select(good: VipModel?) {
        selectModel = good
        // The check uses identity (===), so a model that is only equal by value is not marked. It
        // works only because items[i] was built from goodList[i].
        items.forEachIndexed { i, item -> item.root.isSelected = goodList[i] === good }
    }
}
