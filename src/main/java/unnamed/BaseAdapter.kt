package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * ViewBinding adapter over ListAdapter: submitList diffs the new list against the shown one
 * @param VB ViewBinding type
 * @param T Data model type
 */
abstract class BaseAdapter<VB : ViewBinding, T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, BaseAdapter.ViewHolder<VB>>(diffCallback) {

    abstract fun onCreateBinding(parent: ViewGroup): VB

    abstract fun onBind(binding: VB, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<VB> = ViewHolder(onCreateBinding(parent))

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        onBind(holder.binding, getItem(position), position)
    }

    class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
