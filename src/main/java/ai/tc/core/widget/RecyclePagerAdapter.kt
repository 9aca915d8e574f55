/*
 * ViewPager adapter that reuses page holders. destroyItem parks a removed holder in a queue, and
 * instantiateItem takes from that queue before creating a new holder. Holders on screen stay in
 * attached with the position they were bound at. notifyDataSetChanged rebinds those still inside
 * the new count, and getItemPosition tells ViewPager to drop the rest.
 */
package ai.tc.core.widget

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * ViewPager适配器：移出的页面留作下次复用，数据变化时所有页面重新绑定
 */
abstract class RecyclePagerAdapter<VH : RecyclePagerAdapter.ViewHolder> : PagerAdapter() {
    private val recycled = ArrayDeque<VH>()
    private val attached = mutableListOf<VH>()

    abstract fun onCreateViewHolder(container: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, position: Int)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val holder = recycled.removeFirstOrNull() ?: onCreateViewHolder(container)
        // This is stored so that later data changes know which index the holder shows.
        holder.position = position
        container.addView(holder.itemView)
        onBindViewHolder(holder, position)
        attached.add(holder)
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val holder = obj as VH
        container.removeView(holder.itemView)
        attached.remove(holder)
        recycled.addLast(holder)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = (obj as ViewHolder).itemView === view

    /**
     * 页面数量变化后已不存在的页面由ViewPager移除，其余原位重绑
     */
    override fun getItemPosition(obj: Any): Int {
        val holder = obj as ViewHolder
        // If count drops from 5 to 3, holders at 3 and 4 get POSITION_NONE and are destroyed,
        // while those at 0 to 2 stay and are rebound.
        return if (holder.position < count) POSITION_UNCHANGED else POSITION_NONE
    }

    @Suppress("UNCHECKED_CAST")
    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        attached.filter { it.position < count }.forEach { onBindViewHolder(it, it.position) }
    }

    open class ViewHolder(val itemView: View) {
        var position: Int = -1
    }
}
