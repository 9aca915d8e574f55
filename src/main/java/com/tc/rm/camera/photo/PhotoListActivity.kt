/*
 * The album screen, on the shared grid base. One RecyclerView swaps between two adapters:
 * PhotoAdapter shows the selected group's photos in three columns, and CameraAdapter lists the
 * groups as rows. Whichever adapter is attached decides what back, the title and the empty view
 * do. refreshData loads the groups off the main thread, picks the selected group again by camera
 * code and feeds both adapters. Delete and save hand the selection to action objects, and closing
 * a detail pop reloads.
 */
package com.tc.rm.camera.photo

import ai.cs.vita.databinding.ActivityPhotoCameraListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoListLayoutBinding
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
class PhotoListActivity : PhotoGridActivity<ActivityPhotoListLayoutBinding>() {

    /**
     * Created at construction so bindGrid can attach it; it keeps the grid's data even while the
     * camera list is attached.
     */
    override val adapter = PhotoAdapter()

    /**
     * Kept alongside the photo adapter; attaching one or the other to listView switches the view.
     */
    private val cameraAdapter = CameraAdapter()

    /**
     * The group shown in the grid. After each reload it is found again by camera code, not by
     * identity.
     */
    var selectCameraPhoto: CameraPhoto? = null

    override fun getPageName(): String {
        return "相册"
    }

    override fun getViewBinding(): ActivityPhotoListLayoutBinding {
        return ActivityPhotoListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        bindGrid(
            binding.listView, binding.actionBarBack, binding.photoSelectButton, binding.rightButton,
            binding.closeTips, binding.tipsGroup, binding.editGroup, binding.checkAll, binding.checkText
        )
        // A toggle: it opens the camera list when that list is not attached, and closes it
        // otherwise. The tag beside the title does the same.
        binding.titleView.setOnClickListener { showCameraList(binding.listView.adapter != cameraAdapter) }
        binding.photoTag.setOnClickListener { showCameraList(binding.listView.adapter != cameraAdapter) }
        binding.delete.setOnClickListener {
            val list = selectedPhotos() ?: return@setOnClickListener
            val pop = DeleteTipsPop(this, "删除后可在「设置-最近删除」中恢复，30天后将永久删除")
            // The confirm action gets the pop, this activity and the copy of the selected photos.
            pop.open(DeletePicConfirmAction(pop, this, list))
        }
        binding.download.setOnClickListener {
            val list = selectedPhotos() ?: return@setOnClickListener
            // The save action is invoked in the activity's lifecycle scope with the copied
            // selection.
            lifecycleScope.launch { DownloadPicSaveAction(this@PhotoListActivity, list)() }
        }
        // No job shares a photo: the share buttons stay hidden.
        binding.share.isVisible = false
        // The screen starts outside edit mode, hiding the check marks, action row and select-all
        // button.
        exitEdit()
    }

    override fun initData() {
        super.initData()
        lifecycleScope.launch { refreshData() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            // Back closes the camera list first, then leaves edit mode, and only then closes the
            // screen.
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
        // A failed load returns early and leaves the current groups and selection untouched.
        val list = withContext(Dispatchers.IO) { loadData() } ?: return
        // Example: if the selected camera lost its last photo, no group matches its code and entry
        // 0, the all-photos group, becomes selected; an empty list leaves it null.
        selectCameraPhoto = list.firstOrNull { it.camera.code == selectCameraPhoto?.camera?.code } ?: list.firstOrNull()
        // The camera list gets every group even while hidden, so it is current when opened.
        cameraAdapter.submitList(list)
        refreshList()
    }

    private fun refreshList() {
        // No selected camera passes null, not an empty list, to the adapter.
        adapter.refreshData(selectCameraPhoto?.photos)
        binding.titleView.text = selectCameraPhoto?.camera?.name ?: ""
        // The empty view shows only while the grid is attached; it stays hidden behind the camera
        // list.
        binding.empty.isVisible = adapter.itemCount == 0 && binding.listView.adapter == adapter
        binding.emptyText.text = "还没有照片"
        refreshCheck()
    }

    private fun showCameraList(show: Boolean) {
        // The layout manager and adapter are swapped together: rows for cameras, three columns for
        // photos.
        binding.listView.layoutManager = if (show) LinearLayoutManager(this) else GridLayoutManager(this, 3)
        binding.listView.adapter = if (show) cameraAdapter else adapter
        binding.photoTag.isSelected = show
        // Opening the camera list leaves edit mode, which clears the selection, and the select
        // button is hidden there.
        if (show) exitEdit()
        binding.photoSelectButton.isVisible = !show
        // The same empty rule as refreshList, applied to the adapter now attached.
        binding.empty.isVisible = !show && adapter.itemCount == 0
    }

    override fun openDetail(position: Int) {
        // position indexes this group's photos, the same list the grid was filled from.
        val photos = selectCameraPhoto?.photos ?: return
        lifecycleScope.launch {
            PhotoDetailPop(this@PhotoListActivity, photos.toMutableList(), position).showResult()
            // The detail may have moved photos to the trash: the album reloads once it closes.
            refreshData()
        }
    }

    /**
     * The count is read from the current selection, so it has to be taken before the selection is
     * cleared.
     */
    fun reportDelete() {
        Report.reportEvent("photo.delete", "count" to adapter.selectList.size.toString())
    }

    inner class PhotoAdapter : SelectAdapter<ActivityPhotoListItemLayoutBinding>() {
        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoListItemLayoutBinding {
            return ActivityPhotoListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoListItemLayoutBinding, item: PhotoModel, position: Int) {
            bindPhoto(binding.itemImage, binding.itemLivePhoto, binding.itemCheck, item)
        }
    }

    inner class CameraAdapter : SimpleAdapter<ActivityPhotoCameraListItemLayoutBinding, CameraPhoto>() {
        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoCameraListItemLayoutBinding {
            return ActivityPhotoCameraListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoCameraListItemLayoutBinding, item: CameraPhoto, position: Int) {
            binding.itemName.text = item.camera.name ?: ""
            binding.itemCount.text = item.photos.size.toString()
            // Equality works after a reload because selectCameraPhoto and the submitted groups
            // come from the same list.
            binding.itemTag.isVisible = item == selectCameraPhoto
            // The thumbnail is the group's first photo, the newest, and a group with no photos
            // falls back to the camera's icon.
            Glide.with(binding.itemPhoto).load(item.photos.firstOrNull()?.path ?: item.camera.icon).into(binding.itemPhoto)
        }

        override fun onItemClick(item: CameraPhoto, position: Int) {
            // The camera list closes before refreshList runs, so its empty check already sees the
            // grid attached.
            selectCameraPhoto = item
            showCameraList(false)
            refreshList()
        }
    }
}
