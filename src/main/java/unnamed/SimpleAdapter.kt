package unnamed

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Simplified RecyclerView Adapter that reduces boilerplate code
 * @param VB ViewBinding type
 * @param T Data model type
 */
abstract class SimpleAdapter<VB : ViewBinding, T : Any> : RecyclerView.Adapter<SimpleAdapter.ViewHolder<VB, T>>() {

    /**
     * getAllItems returns this same list, so later adds and removes show through it.
     */
    private val items = mutableListOf<T>()

    /**
     * Create ViewBinding - must be overridden
     */
    abstract fun onCreateBinding(parent: ViewGroup): VB

    /**
     * Bind data - must be overridden
     */
    abstract fun onBind(binding: VB, item: T, position: Int)

    /**
     * Item click callback (optional)
     */
    open fun onItemClick(item: T, position: Int) {}

    /**
     * Item long-click callback (optional)
     */
    open fun onItemLongClick(item: T, position: Int): Boolean = false

    /**
     * Submit new data list and automatically refresh interface
     */
    fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        // The whole list is replaced, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Add single item
     */
    fun addItem(item: T) {
        items.add(item)
        // After the add the new item is last, e.g. 3 items become 4 and index 3 is inserted.
        notifyItemInserted(items.size - 1)
    }

    /**
     * Remove item at specified position
     */
    fun removeItem(position: Int) {
        // Out-of-range positions are ignored instead of throwing.
        if (position in items.indices) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Clear all data
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Get all items
     */
    fun getAllItems(): List<T> = items

    /**
     * Get item at specified position
     */
    fun getItem(position: Int): T? = items.getOrNull(position)

    /**
     * Refresh all data binding (call when external state changes)
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB, T> {
        val binding = onCreateBinding(parent)
        // Method references keep overrides of onItemClick and onItemLongClick in effect for every
        // holder.
        return ViewHolder(binding, ::onItemClick, ::onItemLongClick)
    }

    override fun onBindViewHolder(holder: ViewHolder<VB, T>, position: Int) {
        holder.bind(items[position], position, ::onBind)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Generic ViewHolder
     */
    class ViewHolder<VB : ViewBinding, T>(
        val binding: VB,
        private val onClick: (T, Int) -> Unit,
        private val onLongClick: (T, Int) -> Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind. Clicks before that do nothing, and long clicks return false.
         */
        private var currentItem: T? = null

        init {
            binding.root.setOnClickListener {
                // The position is read at click time and can be RecyclerView.NO_POSITION while the
                // row is being removed.
                currentItem?.let { onClick(it, bindingAdapterPosition) }
            }
            binding.root.setOnLongClickListener {
                currentItem?.let { onLongClick(it, bindingAdapterPosition) } ?: false
            }
        }

        fun bind(item: T, position: Int, bindFunc: (VB, T, Int) -> Unit) {
            currentItem = item
            bindFunc(binding, item, position)
        }
    }
}
