package com.tc.rm.camera.photo

import ai.cs.vita.databinding.ActivityPhotoDeleteListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoDeleteListLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.tc.rm.camera.pop.DeleteTipsPop
import com.tc.rm.camera.pop.PhotoDeleteDetailPop
import com.tc.rm.photo.PhotoManager
import com.tc.rm.widget.time.clearTime
import com.tc.rm.widget.time.daysBetween
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SimpleAdapter

/**
 * Recently deleted: the photos moved to the trash, each with the days left before it is cleared
 * (30 days after deletion); selected photos are restored or deleted for good, a photo opens its
 * detail.
 */
class PhotoDeleteListActivity : BaseActivity<ActivityPhotoDeleteListLayoutBinding>() {

    val adapter = DeletePhotoAdapter()

    private var isEdit = false

    override fun getPageName(): String {
        return "最近删除"
    }

    override fun getViewBinding(): ActivityPhotoDeleteListLayoutBinding {
        return ActivityPhotoDeleteListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.listView.layoutManager = GridLayoutManager(this, 3)
        binding.listView.adapter = adapter
        binding.titleView.text = "最近删除"
        binding.actionBarBack.setOnClickListener { onBackPressed() }
        binding.photoSelectButton.setOnClickListener {
            if (isEdit) exitEdit() else enterEdit()
        }
        binding.rightButton.setOnClickListener {
            adapter.selectAll(adapter.selectList.size < adapter.itemCount)
            refreshCheck()
        }
        binding.closeTips.setOnClickListener { binding.tipsGroup.isVisible = false }
        binding.resume.setOnClickListener {
            val list = adapter.selectList.toList()
            if (list.isEmpty()) {
                ToastUtil.showToast("请选择照片")
                return@setOnClickListener
            }
            val pop = DeleteTipsPop(this, "确定恢复选中的照片吗？")
            pop.open { handle(pop, "恢复中...", "恢复成功") { PhotoManager.instance.restorePhotos(list) } }
        }
        binding.delete.setOnClickListener {
            val list = adapter.selectList.toList()
            if (list.isEmpty()) {
                ToastUtil.showToast("请选择照片")
                return@setOnClickListener
            }
            val pop = DeleteTipsPop(this, "照片将被永久删除，无法恢复")
            pop.open { handle(pop, "删除中...", "删除成功") { PhotoManager.instance.deleteModels(list) } }
        }
        exitEdit()
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch { refreshData() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isEdit) exitEdit() else super.onBackPressed()
    }

    private fun handle(pop: DeleteTipsPop, loading: String, done: String, block: () -> Unit) {
        pop.lifecycleScope.launch {
            showLoading(loading)
            withContext(Dispatchers.IO) { block() }
            refreshData()
            hideLoading()
            ToastUtil.showToast(done)
            exitEdit()
        }
    }

    /**
     * Clears the trash entries past 30 days first, so the list shows only what can still be restored.
     */
    suspend fun refreshData() {
        val list = withContext(Dispatchers.IO) {
            PhotoManager.instance.clearExpired()
            runCatching { PhotoManager.instance.getDeletedPhotos() }.getOrNull()
        } ?: return
        adapter.refreshData(list)
        binding.empty.isVisible = list.isEmpty()
        binding.emptyText.text = "没有最近删除的照片"
        refreshCheck()
    }

    private fun openDetail(position: Int) {
        lifecycleScope.launch {
            PhotoDeleteDetailPop(this@PhotoDeleteListActivity, adapter.getAllItems().toMutableList(), position).showResult()
            refreshData()
        }
    }

    private fun enterEdit() {
        isEdit = true
        binding.editGroup.isVisible = true
        binding.rightButton.isVisible = true
        adapter.refreshAll()
        refreshCheck()
    }

    private fun exitEdit() {
        isEdit = false
        binding.editGroup.isVisible = false
        binding.rightButton.isVisible = false
        adapter.selectAll(false)
        refreshCheck()
    }

    private fun refreshCheck() {
        val all = adapter.itemCount > 0 && adapter.selectList.size == adapter.itemCount
        binding.checkAll.isSelected = all
        binding.checkText.text = if (all) "取消全选" else "全选"
    }

    inner class DeletePhotoAdapter : SimpleAdapter<ActivityPhotoDeleteListItemLayoutBinding, PhotoModel>() {
        val selectList = mutableListOf<PhotoModel>()

        fun refreshData(list: List<PhotoModel>) {
            selectList.retainAll(list.toSet())
            submitList(list)
        }

        fun selectAll(select: Boolean) {
            selectList.clear()
            if (select) selectList.addAll(getAllItems())
            refreshAll()
        }

        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoDeleteListItemLayoutBinding {
            return ActivityPhotoDeleteListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoDeleteListItemLayoutBinding, item: PhotoModel, position: Int) {
            Glide.with(binding.itemImage).load(item.path).into(binding.itemImage)
            binding.itemLivePhoto.isVisible = item.isLivePhoto
            binding.itemCheck.isVisible = isEdit
            binding.itemCheck.isSelected = selectList.contains(item)
            val deleted = Calendar.getInstance().apply { timeInMillis = item.deleteDate }.clearTime()
            val left = 30 - deleted.daysBetween(Calendar.getInstance().clearTime())
            binding.deleteTime.text = "${left.coerceAtLeast(0)}天"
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
