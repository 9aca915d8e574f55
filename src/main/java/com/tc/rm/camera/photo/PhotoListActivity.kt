package com.tc.rm.camera.photo

import ai.cs.vita.databinding.ActivityPhotoCameraListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoListLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.camera.pop.DeleteTipsPop
import com.tc.rm.camera.pop.PhotoDetailPop
import com.tc.rm.photo.PhotoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.SimpleAdapter

/**
 * The album: the photos of one camera group in a grid (entry 0 of the groups holds every photo),
 * the title opens the list of cameras, a photo opens its detail; in edit mode the selected photos
 * are moved to the trash or saved to the gallery.
 */
class PhotoListActivity : BaseActivity<ActivityPhotoListLayoutBinding>() {

    val adapter = PhotoAdapter()

    private val cameraAdapter = CameraAdapter()

    var selectCameraPhoto: CameraPhoto? = null

    private var isEdit = false

    override fun getPageName(): String {
        return "相册"
    }

    override fun getViewBinding(): ActivityPhotoListLayoutBinding {
        return ActivityPhotoListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        binding.listView.layoutManager = GridLayoutManager(this, 3)
        binding.listView.adapter = adapter
        binding.actionBarBack.setOnClickListener { onBackPressed() }
        binding.titleView.setOnClickListener { showCameraList(binding.listView.adapter != cameraAdapter) }
        binding.photoTag.setOnClickListener { showCameraList(binding.listView.adapter != cameraAdapter) }
        binding.photoSelectButton.setOnClickListener {
            if (isEdit) exitEdit() else enterEdit()
        }
        binding.rightButton.setOnClickListener {
            adapter.selectAll(adapter.selectList.size < adapter.itemCount)
            refreshCheck()
        }
        binding.closeTips.setOnClickListener { binding.tipsGroup.isVisible = false }
        binding.delete.setOnClickListener {
            val list = adapter.selectList.toList()
            if (list.isEmpty()) {
                ToastUtil.showToast("请选择照片")
                return@setOnClickListener
            }
            val pop = DeleteTipsPop(this, "删除后可在「设置-最近删除」中恢复，30天后将永久删除")
            pop.open(DeletePicConfirmAction(pop, this, list))
        }
        binding.download.setOnClickListener {
            val list = adapter.selectList.toList()
            if (list.isEmpty()) {
                ToastUtil.showToast("请选择照片")
                return@setOnClickListener
            }
            lifecycleScope.launch { DownloadPicSaveAction(this@PhotoListActivity, list)() }
        }
        // No job shares a photo: the share buttons stay hidden.
        binding.share.isVisible = false
        exitEdit()
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch { refreshData() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            binding.listView.adapter == cameraAdapter -> showCameraList(false)
            isEdit -> exitEdit()
            else -> super.onBackPressed()
        }
    }

    private suspend fun loadData(): List<CameraPhoto>? {
        // Null means loading threw; an empty list means no photos.
        return try {
            PhotoManager.instance.getCameraPhotos()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Reloads the groups and keeps the selected camera when it still has photos, else shows all.
     */
    suspend fun refreshData() {
        val list = withContext(Dispatchers.IO) { loadData() } ?: return
        selectCameraPhoto = list.firstOrNull { it.camera.code == selectCameraPhoto?.camera?.code } ?: list.firstOrNull()
        cameraAdapter.submitList(list)
        refreshList()
    }

    private fun refreshList() {
        // No selected camera passes null, not an empty list, to the adapter.
        adapter.refreshData(selectCameraPhoto?.photos)
        binding.titleView.text = selectCameraPhoto?.camera?.name ?: ""
        binding.empty.isVisible = adapter.itemCount == 0 && binding.listView.adapter == adapter
        binding.emptyText.text = "还没有照片"
        refreshCheck()
    }

    private fun showCameraList(show: Boolean) {
        binding.listView.layoutManager = if (show) LinearLayoutManager(this) else GridLayoutManager(this, 3)
        binding.listView.adapter = if (show) cameraAdapter else adapter
        binding.photoTag.isSelected = show
        if (show) exitEdit()
        binding.photoSelectButton.isVisible = !show
        binding.empty.isVisible = !show && adapter.itemCount == 0
    }

    private fun openDetail(position: Int) {
        val photos = selectCameraPhoto?.photos ?: return
        lifecycleScope.launch {
            PhotoDetailPop(this@PhotoListActivity, photos.toMutableList(), position).showResult()
            // The detail may have moved photos to the trash: the album reloads once it closes.
            refreshData()
        }
    }

    fun reportDelete() {
        Report.reportEvent("photo.delete", "count" to adapter.selectList.size.toString())
    }

    private fun enterEdit() {
        isEdit = true
        binding.editGroup.isVisible = true
        binding.rightButton.isVisible = true
        adapter.refreshAll()
        refreshCheck()
    }

    fun exitEdit() {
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

    inner class PhotoAdapter : SimpleAdapter<ActivityPhotoListItemLayoutBinding, PhotoModel>() {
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

        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoListItemLayoutBinding {
            return ActivityPhotoListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoListItemLayoutBinding, item: PhotoModel, position: Int) {
            Glide.with(binding.itemImage).load(item.path).into(binding.itemImage)
            binding.itemLivePhoto.isVisible = item.isLivePhoto
            binding.itemCheck.isVisible = isEdit
            binding.itemCheck.isSelected = selectList.contains(item)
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

    inner class CameraAdapter : SimpleAdapter<ActivityPhotoCameraListItemLayoutBinding, CameraPhoto>() {
        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoCameraListItemLayoutBinding {
            return ActivityPhotoCameraListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoCameraListItemLayoutBinding, item: CameraPhoto, position: Int) {
            binding.itemName.text = item.camera.name ?: ""
            binding.itemCount.text = item.photos.size.toString()
            binding.itemTag.isVisible = item == selectCameraPhoto
            Glide.with(binding.itemPhoto).load(item.photos.firstOrNull()?.path ?: item.camera.icon).into(binding.itemPhoto)
        }

        override fun onItemClick(item: CameraPhoto, position: Int) {
            selectCameraPhoto = item
            showCameraList(false)
            refreshList()
        }
    }
}
