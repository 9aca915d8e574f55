/*
 * A pickable preview row for time stamp style 4. On first use it inflates its layout and sets the
 * text to the current time in the same pattern and colours that TimerHelper uses for style 4, and
 * view hands that root to the base holder. bindSelect shows or hides the two selection markers
 * together.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem4LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime

class TimeStyle04(parent: ViewGroup) : TimeStyleBaseHolder(parent) {
  
  /**
   * Created on first access, so the date text reflects that moment and is never refreshed
   * afterwards; inflating without a parent means the layout root's XML layout params are not
   * applied.
   */
  val itemBinding by lazy {
     TimeStyleSelectPopItem4LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
       itemText.text = secToTime(System.currentTimeMillis(), "\"yy MM dd")
       itemText.setValue(
         textColor = Color.parseColor("#FFF0C0"),
         strokeColor = Color.parseColor("#FFF0C0"),
         shadowColor = Color.parseColor("#7B3B03")
       )
     }
  }
  
  override val view: View get() = itemBinding.root
  
  /**
   * GONE removes the markers from layout, so the row may resize between states.
   */
  override fun bindSelect(select: Boolean) {
    if (select) {
      itemBinding.itemSelect1.visibility = View.VISIBLE
      itemBinding.itemSelect2.visibility = View.VISIBLE
    } else {
      itemBinding.itemSelect1.visibility = View.GONE
      itemBinding.itemSelect2.visibility = View.GONE
    }
  }
}
