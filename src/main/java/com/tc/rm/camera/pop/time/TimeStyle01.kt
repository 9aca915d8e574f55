/*
 * Holds one selectable date style showing today's date as year/month/day in a fixed colour set.
 * The binding is inflated lazily and reused by view and bindSelect, which toggles two selection
 * markers as a pair.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem1LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime

class TimeStyle01(parent: ViewGroup) : TimeStyleBaseHolder(parent) {

    /**
     * Inflated once, on the first read of view or bindSelect, so the date text stays frozen at
     * that moment. No parent is passed, so the root's XML layout params are ignored.
     */
    val itemBinding by lazy {
        TimeStyleSelectPopItem1LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
            itemText.setText(
                secToTime(
                    System.currentTimeMillis(),
                    "yyyy/MM/dd"
                )
            )
            itemText.setValue(Color.parseColor("#FFA754"), Color.parseColor("#AE5100"), Color.parseColor("#A65005"))
        }
    }

    override val view: View
        get() = itemBinding.root

    /**
     * Hiding with GONE removes the markers from layout, so an unselected item is measured as if
     * they were absent.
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
