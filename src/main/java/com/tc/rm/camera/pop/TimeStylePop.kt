/*
 * Shows a centered popup where the user pages through six time-stamp styles in a ViewPager;
 * confirming saves the current page to CameraSetting.timeSampleStyle. onCreate attaches the
 * adapter, restores the saved page and wires the okay and cancel buttons. open shows the popup
 * through an XPopup builder with a shadow background and a 300dp width. The inner adapter caches
 * one holder per page and moves the selected mark whenever the ViewPager reports a new primary
 * item.
 */
package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TimeStyleSelectPopLayoutBinding
import ai.tc.core.util.dpToPxInt
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lxj.xpopup.core.CenterPopupView
import com.mt.base.Report
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.pop.time.TimeStyle00
import com.tc.rm.camera.pop.time.TimeStyle01
import com.tc.rm.camera.pop.time.TimeStyle02
import com.tc.rm.camera.pop.time.TimeStyle03
import com.tc.rm.camera.pop.time.TimeStyle04
import com.tc.rm.camera.pop.time.TimeStyle05
import com.tc.rm.camera.pop.time.TimeStyleBaseHolder
import com.lxj.xpopup.XPopup

/**
 * 时间样式 弹窗
 */
class TimeStylePop(val ctx: Context) : CenterPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.time_style_select_pop_layout
    }

    /**
     * Lazy, so binding happens on first access in onCreate, against the inflated implementation
     * view.
     */
    val binding by lazy {
        TimeStyleSelectPopLayoutBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        binding.viewPager.adapter = adapter
        val saveSelect: Int = CameraSetting.timeSampleStyle
        // Only saved pages 1 to 5 are restored. A saved value of 0, a negative value or 7 leaves
        // the pager on page 0 with page 0 marked.
        if (saveSelect < adapter.count && saveSelect > 0) {
            binding.viewPager.currentItem = saveSelect
            adapter.refreshSelect(saveSelect)
        } else {
            adapter.refreshSelect(0)
        }


        binding.okay.setOnClickListener {
            // The report uses a 1-based number, so page 0 is sent as "1".
            CameraSetting.timeSampleStyle = binding.viewPager.currentItem
            Report.reportEvent(
                "set.timegeshi.save.ck",
                "timegeshi" to "${CameraSetting.timeSampleStyle + 1}"
            )
            dismiss()
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    val adapter by lazy {
        TimeStyleAdapter()
    }

    inner class TimeStyleAdapter : PagerAdapter() {

        /**
         * Holders are keyed by page and kept after destroyItem removes their view, so revisiting a
         * page reuses the same view.
         */
        val viewList = hashMapOf<Int, TimeStyleBaseHolder>()

        /**
         * -1 means no page is selected yet; looking it up finds no holder.
         */
        var lastSelect: Int = -1

        override fun getCount(): Int {
            return 6
        }

        override fun isViewFromObject(v: View, obj: Any): Boolean {
            return v == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView = createItemView(container, position)
            // A cached view may still be attached. Adding it only when it has no parent avoids
            // adding a view that already has one.
            if (itemView.parent == null) container.addView(itemView)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        fun createItemView(container: ViewGroup, position: Int): View {
            var holder = viewList[position]
            if (holder != null) {
                return holder.view
            }

            // Any position outside 0 to 5 falls back to style 00, although getCount limits the
            // pager to six pages.
            holder = when (position) {
                0 -> TimeStyle00(container)
                1 -> TimeStyle01(container)
                2 -> TimeStyle02(container)
                3 -> TimeStyle03(container)
                4 -> TimeStyle04(container)
                5 -> TimeStyle05(container)
                else -> TimeStyle00(container)
            }

            viewList[position] = holder
            // Applies the mark to a page created after refreshSelect chose it, since refreshSelect
            // found no holder for it at that time.
            if (lastSelect == position) {
                holder.bindSelect(true)
            } else {
                holder.bindSelect(false)
            }

            return holder.view
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            // The ViewPager calls this repeatedly for the current page; refreshSelect returns
            // early while the page is unchanged.
            refreshSelect(position)
        }

        /**
         * Example: going from 2 to 4 unmarks holder 2 and marks holder 4. Missing holders are
         * skipped, but lastSelect still updates.
         */
        fun refreshSelect(select: Int) {
            if (select == lastSelect) {
                return
            }

            val lastHolder = viewList[lastSelect]
            if (lastHolder != null) {
                lastHolder.bindSelect(false)
            }

            val nowHolder = viewList[select]
            if (nowHolder != null) {
                nowHolder.bindSelect(true)
            }

            lastSelect = select
        }
    }

    fun open() {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .popupWidth(300.dpToPxInt())
            .maxWidth(300.dpToPxInt())
            .asCustom(this)
            .show()
    }

}
