/*
 * Holds one date-style choice that writes today's date with an abbreviated month name and white
 * and black colours. The layout binding is created lazily and shared by view and bindSelect, where
 * two selection markers are shown or hidden as a pair.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem2LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime
import java.util.Locale

class TimeStyle02(parent: ViewGroup) : TimeStyleBaseHolder(parent) {

    /**
     * Created on the first access of view or bindSelect, so the date is captured once then. Only
     * this style passes Locale.US to secToTime.
     */
    val itemBinding by lazy {
        TimeStyleSelectPopItem2LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
            itemText.setText(secToTime(System.currentTimeMillis(), "MMM. dd yyyy", Locale.US))
            itemText.setValue(Color.parseColor("#FFFFFF"), Color.parseColor("#000000"), Color.parseColor("#000000"))
        }
    }

    override val view: View
        get() = itemBinding.root

    /**
     * Both markers move in step. GONE removes them from layout rather than just hiding them.
     */
    override fun bindSelect(select: Boolean) {
        if (select) {
            itemBinding.itemSelect2.visibility = View.VISIBLE
            itemBinding.itemSelect1.visibility = View.VISIBLE
        } else {
            itemBinding.itemSelect2.visibility = View.GONE
            itemBinding.itemSelect1.visibility = View.GONE
        }

    }
}
