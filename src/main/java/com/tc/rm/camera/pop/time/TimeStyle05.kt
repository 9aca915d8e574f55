/*
 * A pickable preview row for time stamp style 5, built on first use from the current time using
 * the same pattern, US locale and colours that TimerHelper uses for style 5. bindSelect toggles
 * the two selection markers as a pair.
 */
package com.tc.rm.camera.pop.time

import ai.cs.vita.databinding.TimeStyleSelectPopItem5LayoutBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tc.rm.camera.widget.secToTime
import java.util.Locale

class TimeStyle05(parent: ViewGroup) : TimeStyleBaseHolder(parent) {
  
  /**
   * Lazy, so the shown date is fixed when the row is first inflated.
   */
  val itemBinding by lazy {
     TimeStyleSelectPopItem5LayoutBinding.inflate(LayoutInflater.from(parent.context)).apply {
       // Locale.US gives an English month abbreviation for MMM, upper-cased to match the filter
       // output. The embedded newline splits month and day from the year over two lines.
       itemText.text = secToTime(System.currentTimeMillis(), "MMM.dd\nyyyy", Locale.US).uppercase()
       itemText.setValue(
         textColor = Color.parseColor("#FFFFFF"),
         strokeColor = Color.parseColor("#000000"),
         shadowColor = Color.parseColor("#000000")
       )
     }
  }
  
  override val view: View get() = itemBinding.root
  
  /**
   * Both markers always change together; GONE also frees their layout space.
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
