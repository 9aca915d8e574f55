package com.tc.rm.camera.photo

import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import unnamed.SimpleAdapter

/**
 * What the album and recently deleted share: a 3-column grid of photos, a tap opens a photo's
 * detail, and edit mode (the select button or a long press) shows the check marks, the action row
 * and select all.
 */
abstract class PhotoGridActivity<VB : ViewBinding> : BaseActivity<VB>() {

    abstract val adapter: SelectAdapter<*>

    protected var isEdit = false
        private set

    private lateinit var editViews: List<View>
    private lateinit var checkAll: View
    private lateinit var checkText: TextView

    /** The grid, back, the select button, select all (rightButton), the tips' close and edit mode's row. */
    protected fun bindGrid(
        list: RecyclerView, back: View, selectButton: View, rightButton: View,
        closeTips: View, tipsGroup: View, editGroup: View, checkAll: View, checkText: TextView
    ) {
        editViews = listOf(editGroup, rightButton)
        this.checkAll = checkAll
        this.checkText = checkText
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        back.setOnClickListener { onBackPressed() }
        selectButton.setOnClickListener {
            if (isEdit) exitEdit() else enterEdit()
        }
        rightButton.setOnClickListener {
            adapter.selectAll(adapter.selectList.size < adapter.itemCount)
            refreshCheck()
        }
        closeTips.setOnClickListener { tipsGroup.isVisible = false }
    }

    /** The selected photos; none selected asks for a choice and gives null. */
    protected fun selectedPhotos(): List<PhotoModel>? {
        val list = adapter.selectList.toList()
        if (list.isEmpty()) ToastUtil.showToast("请选择照片")
        return list.ifEmpty { null }
    }

    protected abstract fun openDetail(position: Int)

    private fun enterEdit() {
        isEdit = true
        editViews.forEach { it.isVisible = true }
        adapter.refreshAll()
        refreshCheck()
    }

    fun exitEdit() {
        isEdit = false
        editViews.forEach { it.isVisible = false }
        adapter.selectAll(false)
        refreshCheck()
    }

    protected fun refreshCheck() {
        val all = adapter.itemCount > 0 && adapter.selectList.size == adapter.itemCount
        checkAll.isSelected = all
        checkText.text = if (all) "取消全选" else "全选"
    }

    /** The grid's photos and, in edit mode, the ones selected. */
    abstract inner class SelectAdapter<IB : ViewBinding> : SimpleAdapter<IB, PhotoModel>() {
        val selectList = mutableListOf<PhotoModel>()

        fun refreshData(list: List<PhotoModel>?) {
            selectList.retainAll((list ?: emptyList()).toSet())
            submitList(list ?: emptyList())
        }

        fun selectAll(select: Boolean) {
            selectList.clear()
            if (select) selectList.addAll(getAllItems())
            refreshAll()
        }

        /** A photo, its live photo mark and, in edit mode, its check mark. */
        protected fun bindPhoto(image: ImageView, live: View, check: View, item: PhotoModel) {
            Glide.with(image).load(item.path).into(image)
            live.isVisible = item.isLivePhoto
            check.isVisible = isEdit
            check.isSelected = selectList.contains(item)
        }

        override fun onItemClick(item: PhotoModel, position: Int) {
            if (!isEdit) {
                openDetail(position)
                return
            }
            if (!selectList.remove(item)) selectList.add(item)
            notifyItemChanged(position)
            refreshCheck()
        }

        override fun onItemLongClick(item: PhotoModel, position: Int): Boolean {
            if (!isEdit) enterEdit()
            onItemClick(item, position)
            return true
        }
    }
}
