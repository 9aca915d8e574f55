package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDetailPopLayoutBinding
import androidx.core.view.isVisible
import com.tc.rm.camera.photo.DeletePicConfirmAction
import com.tc.rm.camera.photo.DownloadPicSaveAction
import com.tc.rm.camera.photo.PhotoListActivity
import com.tc.rm.camera.photo.PhotoModel
import kotlinx.coroutines.launch

/**
 * An album photo full screen: swipe through the group, move the photo to the trash or save it to
 * the gallery; a live photo plays while pressed.
 */
class PhotoDetailPop(val ctx: PhotoListActivity, photoList: MutableList<PhotoModel>, index: Int) :
    PhotoPagerPop(ctx, photoList, index) {

    val binding by lazy {
        ActivityPhotoDetailPopLayoutBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_photo_detail_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        bindPager(binding.viewPager, binding.actionBarBack, binding.photoName, binding.photoIcon)
        binding.delete.setOnClickListener {
            val item = currentPhoto ?: return@setOnClickListener
            val pop = DeleteTipsPop(ctx, "删除后可在「设置-最近删除」中恢复，30天后将永久删除")
            val action = DeletePicConfirmAction(pop, ctx, listOf(item))
            pop.open {
                action()
                dismiss()
            }
        }
        binding.download.setOnClickListener {
            val item = currentPhoto ?: return@setOnClickListener
            launch { DownloadPicSaveAction(ctx, listOf(item))() }
        }
        // No job shares a photo.
        binding.share.isVisible = false
        binding.palette.setOnClickListener {
            val item = currentPhoto ?: return@setOnClickListener
            // The re-edit writes the new file into the same model; the page shows it on return.
            object : SplicePalettePop(ctx) {
                override fun onDismiss() {
                    super.onDismiss()
                    this@PhotoDetailPop.binding.viewPager.adapter?.notifyDataSetChanged()
                }
            }.open(item)
        }
    }

    override fun refreshTitle() {
        super.refreshTitle()
        // Only a palette photo (one that keeps its palette data) can be re-edited.
        binding.palette.isVisible = currentPhoto?.extraData != null
    }
}
