/*
 * Shows the trash's photos in the pager that PhotoPagerPop sets up, and asks through a
 * DeleteTipsPop before acting on the photo on screen. Each button builds a tips pop with its own
 * message and hands it an action built from the tips pop, this pop and the photo; DeleteTipsPop
 * runs that action only after okay, once it has dismissed itself.
 */
package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDeleteDetailPopLayoutBinding
import ai.tc.core.BaseActivity
import com.tc.rm.camera.photo.PhotoModel

/**
 * A trashed photo full screen: swipe through the trash, restore the photo or delete it for good;
 * a live photo plays while pressed.
 */
class PhotoDeleteDetailPop(val ctx: BaseActivity<*>, photoList: MutableList<PhotoModel>, index: Int) :
    PhotoPagerPop(ctx, photoList, index) {

    val binding by lazy {
        ActivityPhotoDeleteDetailPopLayoutBinding.bind(popupImplView)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_photo_delete_detail_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        bindPager(binding.viewPager, binding.actionBarBack, binding.photoName, binding.photoIcon)
        binding.delete.setOnClickListener {
            // The photo is read when the button is clicked, so it is always the page shown then;
            // with no photo at that position the click does nothing.
            val item = currentPhoto ?: return@setOnClickListener
            val pop = DeleteTipsPop(ctx, "照片将被永久删除，无法恢复")
            pop.open(DeletePicAction(pop, this, item))
        }
        binding.resume.setOnClickListener {
            val item = currentPhoto ?: return@setOnClickListener
            val pop = DeleteTipsPop(ctx, "确定恢复这张照片吗？")
            pop.open(ResumePicAction(pop, this, item))
        }
    }
}
