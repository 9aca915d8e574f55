/*
 * Holds one date-style choice for a selection list. It lazily inflates its layout, sets today's
 * date in a fixed pattern plus three colours on the text view, and shows or hides both selection
 * markers together when selection changes.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem0LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime

class TimeStyle00(parent: ViewGroup) : TimeStyleBaseHolder(parent) {

    /**
     * This is built on the first read of view or bindSelect, so the shown date is the moment of
     * that read and is never refreshed. Inflating without a parent means the root's XML layout
     * params are not applied.
     */
    val itemBinding by lazy {
        TimeStyleSelectPopItem0LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
            itemText.setText(
                secToTime(System.currentTimeMillis(), "\"yy MM dd")
            )
            itemText.setValue(Color.parseColor("#FA851E"), Color.parseColor("#B55A0A"), Color.parseColor("#7B3B03"))
        }
    }
    override val view: View
        get() = itemBinding.root

    /**
     * Both markers always switch together. GONE, unlike INVISIBLE, makes them take no layout space
     * when unselected.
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
