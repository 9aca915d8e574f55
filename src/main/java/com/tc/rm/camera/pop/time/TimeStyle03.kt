/*
 * Holds one date-style option showing today's date in a dashed year-month-day pattern with a
 * cream-to-brown colour set. Its binding is inflated lazily on the first read of view or
 * bindSelect, and bindSelect shows or hides two selection markers together.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem3LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime

class TimeStyle03(parent: ViewGroup) : TimeStyleBaseHolder(parent) {

    /**
     * Evaluated once by lazy, so the date reflects the first access and does not update later.
     * Inflated with no parent, so the root's XML layout params are not applied.
     */
    val itemBinding by lazy {
        TimeStyleSelectPopItem3LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
            itemText.setText(
                secToTime(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd"
                )
            )
            itemText.setValue(Color.parseColor("#FFF0C0"), Color.parseColor("#D0A51B"), Color.parseColor("#886800"))
        }
    }

    override val view: View
        get() = itemBinding.root

    /**
     * Selection is shown by both markers at once; GONE, not INVISIBLE, frees their space when
     * unselected.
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
