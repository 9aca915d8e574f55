/*
 * Tracks selected adapter positions and asks the RecyclerView to rebind each row whose state
 * changes, so bind code can check isSelected. In single-select mode every select replaces the
 * previous entry, keeping at most one position.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

/**
 * Extension class for BaseAdapter that adds selection/multi-selection functionality
 * Supports both single and multiple selection modes
 *  Usage:
 *         adapter.select(2)
 *         val selected = adapter.getSelectedPositions()  // Get all selected positions
 */
abstract class SelectableAdapter<VB : ViewBinding, T : Any>(diffCallback: DiffUtil.ItemCallback<T>, private val singleSelect: Boolean = true) :
    BaseAdapter<VB, T>(diffCallback) {

    private val selectedPositions = mutableSetOf<Int>()

    fun clearSelection() {
        // The positions are copied before clearing so they can still be notified afterwards.
        val old = selectedPositions.toList()
        selectedPositions.clear()
        old.forEach { notifyItemChanged(it) }
    }

    fun toggle(position: Int) {
        if (isSelected(position)) unselect(position) else select(position)
    }

    fun select(position: Int) {
        if (singleSelect) {
            // The set holds at most one entry here, so selecting 3 while 1 is selected rebinds row
            // 1, then row 3.
            val old = selectedPositions.firstOrNull()
            selectedPositions.clear()
            selectedPositions.add(position)
            if (old != null) notifyItemChanged(old)
            notifyItemChanged(position)
        } else {
            // A false return from add means the position was already selected, so no rebind is
            // requested.
            if (selectedPositions.add(position)) notifyItemChanged(position)
        }
    }

    fun isSelected(position: Int): Boolean = selectedPositions.contains(position)

    fun getSelectedPositions(): List<Int> = selectedPositions.toList()

    fun unselect(position: Int) {
        if (selectedPositions.remove(position)) notifyItemChanged(position)
    }
}
