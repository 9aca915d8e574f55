/*
 * The trash screen built on the shared grid base. refreshData purges expired entries off the main
 * thread, then loads the rest and updates the empty state and select-all label. Restore and
 * permanent delete each confirm in a pop and then go through handle, which runs the PhotoManager
 * call on IO, reloads, toasts and leaves edit mode. Closing a photo's detail pop also triggers a
 * reload.
 */
package com.tc.rm.camera.photo

import ai.cs.vita.databinding.ActivityPhotoDeleteListItemLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoDeleteListLayoutBinding
import ai.tc.core.util.ToastUtil
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tc.rm.camera.pop.DeleteTipsPop
import com.tc.rm.camera.pop.PhotoDeleteDetailPop
import com.tc.rm.photo.PhotoManager
import com.tc.rm.widget.time.clearTime
import com.tc.rm.widget.time.daysBetween
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Recently deleted: the photos moved to the trash, each with the days left before it is cleared
 * (30 days after deletion); selected photos are restored or deleted for good, a photo opens its
 * detail.
 */
class PhotoDeleteListActivity : PhotoGridActivity<ActivityPhotoDeleteListLayoutBinding>() {

    /**
     * Created at construction, so it already exists when bindGrid attaches it to the list in
     * initView.
     */
    override val adapter = DeletePhotoAdapter()

    override fun getPageName(): String {
        return "最近删除"
    }

    override fun getViewBinding(): ActivityPhotoDeleteListLayoutBinding {
        return ActivityPhotoDeleteListLayoutBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        bindGrid(
            binding.listView, binding.actionBarBack, binding.photoSelectButton, binding.rightButton,
            binding.closeTips, binding.tipsGroup, binding.editGroup, binding.checkAll, binding.checkText
        )
        binding.titleView.text = "最近删除"
        binding.resume.setOnClickListener {
            // With nothing selected, the click ends here and no confirmation pop opens.
            val list = selectedPhotos() ?: return@setOnClickListener
            val pop = DeleteTipsPop(this, "确定恢复选中的照片吗？")
            // The selection is copied before the pop opens, so what gets restored is fixed at the
            // moment of the tap.
            pop.open { handle(pop, "恢复中...", "恢复成功") { PhotoManager.instance.restorePhotos(list) } }
        }
        binding.delete.setOnClickListener {
            val list = selectedPhotos() ?: return@setOnClickListener
            val pop = DeleteTipsPop(this, "照片将被永久删除，无法恢复")
            pop.open { handle(pop, "删除中...", "删除成功") { PhotoManager.instance.deleteModels(list) } }
        }
        // The screen starts outside edit mode, so the check marks and action row stay hidden until
        // asked for.
        exitEdit()
    }

    override fun initData() {
        super.initData()
        // The load runs in the activity's lifecycle scope and is cancelled if the screen is
        // destroyed.
        lifecycleScope.launch { refreshData() }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first leaves edit mode; only a press outside edit mode closes the screen.
        if (isEdit) exitEdit() else super.onBackPressed()
    }

    private fun handle(pop: DeleteTipsPop, loading: String, done: String, block: () -> Unit) {
        // The work is launched in the pop's lifecycleScope, not the activity's.
        pop.lifecycleScope.launch {
            showLoading(loading)
            // block runs on the IO dispatcher and must finish before refreshData reloads, so the
            // list already shows the restore or delete.
            withContext(Dispatchers.IO) { block() }
            refreshData()
            hideLoading()
            ToastUtil.showToast(done)
            // Leaving edit mode also clears whatever selection remains.
            exitEdit()
        }
    }

    /**
     * Clears the trash entries past 30 days first, so the list shows only what can still be restored.
     */
    suspend fun refreshData() {
        // If getDeletedPhotos throws, the refresh returns early and keeps the current list and
        // empty state; clearExpired sits outside runCatching, so its errors are not caught here.
        val list = withContext(Dispatchers.IO) {
            PhotoManager.instance.clearExpired()
            runCatching { PhotoManager.instance.getDeletedPhotos() }.getOrNull()
        } ?: return
        // The adapter also drops selections for photos no longer listed, so refreshCheck compares
        // consistent counts.
        adapter.refreshData(list)
        binding.empty.isVisible = list.isEmpty()
        binding.emptyText.text = "没有最近删除的照片"
        refreshCheck()
    }

    override fun openDetail(position: Int) {
        lifecycleScope.launch {
            // The detail gets a copy of the current items and the tapped index; refreshData runs
            // after showResult returns, picking up any changes made there.
            PhotoDeleteDetailPop(this@PhotoDeleteListActivity, adapter.getAllItems().toMutableList(), position).showResult()
            refreshData()
        }
    }

    inner class DeletePhotoAdapter : SelectAdapter<ActivityPhotoDeleteListItemLayoutBinding>() {
        override fun onCreateBinding(parent: ViewGroup): ActivityPhotoDeleteListItemLayoutBinding {
            return ActivityPhotoDeleteListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBind(binding: ActivityPhotoDeleteListItemLayoutBinding, item: PhotoModel, position: Int) {
            bindPhoto(binding.itemImage, binding.itemLivePhoto, binding.itemCheck, item)
            // Both dates are truncated with clearTime, so the difference counts calendar days
            // rather than 24-hour spans.
            val deleted = Calendar.getInstance().apply { timeInMillis = item.deleteDate }.clearTime()
            // If daysBetween gives 12 for a photo deleted 12 days ago, left is 30 - 12 = 18, shown
            // as "18天"; a negative result shows as 0.
            val left = 30 - deleted.daysBetween(Calendar.getInstance().clearTime())
            binding.deleteTime.text = "${left.coerceAtLeast(0)}天"
        }
    }
}
