package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDeleteDetailPopLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoMainImageItemBinding
import ai.tc.core.BaseActivity
import ai.tc.core.widget.RecyclePagerAdapter
import ai.tc.core.widget.ScopeFullPop
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.widget.ExoVideoView

/**
 * A trashed photo full screen: swipe through the trash, restore the photo or delete it for good;
 * a live photo plays while pressed.
 */
class PhotoDeleteDetailPop(val ctx: BaseActivity<*>, val photoList: MutableList<PhotoModel>, private val index: Int) :
    ScopeFullPop<Boolean>(ctx) {

    val binding by lazy {
        ActivityPhotoDeleteDetailPopLayoutBinding.bind(popupImplView)
    }

    val adapter = ImageAdapter()

    private var videoView: ExoVideoView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.activity_photo_delete_detail_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        binding.viewPager.setPageTransformer(false, ZoomOutPageTransformer())
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = index
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                stopVideo()
                refreshTitle()
            }
        })
        binding.actionBarBack.setOnClickListener { dismiss() }
        binding.delete.setOnClickListener {
            val item = photoList.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            val pop = DeleteTipsPop(ctx, "照片将被永久删除，无法恢复")
            pop.open(DeletePicAction(pop, this, item))
        }
        binding.resume.setOnClickListener {
            val item = photoList.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            val pop = DeleteTipsPop(ctx, "确定恢复这张照片吗？")
            pop.open(ResumePicAction(pop, this, item))
        }
        refreshTitle()
    }

    private fun refreshTitle() {
        val camera = photoList.getOrNull(binding.viewPager.currentItem)?.cameraModel
        binding.photoName.text = camera?.name ?: ""
        Glide.with(binding.photoIcon).load(camera?.icon).into(binding.photoIcon)
    }

    fun startPlay(model: PhotoModel, group: ViewGroup) {
        stopVideo()
        val view = videoView ?: ExoVideoView(ctx).also { videoView = it }
        group.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setUrl(model.videoPath)
        view.startPlayback()
    }

    fun stopVideo() {
        videoView?.let {
            it.releasePlayer()
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    override fun onDismiss() {
        stopVideo()
        super.onDismiss()
    }

    inner class ImageItemHolder(container: ViewGroup) : RecyclePagerAdapter.ViewHolder(
        LayoutInflater.from(container.context).inflate(R.layout.activity_photo_main_image_item, container, false)
    ) {
        val itemBinding = ActivityPhotoMainImageItemBinding.bind(itemView)

        /**
         * The live photo whose clip a press plays; null for a still photo.
         */
        var mediaMode: PhotoModel? = null

        fun bind(model: PhotoModel) {
            Glide.with(itemBinding.itemImage).load(model.path).into(itemBinding.itemImage)
            mediaMode = if (model.isLivePhoto) model else null
            itemBinding.itemLivePhoto.isVisible = model.isLivePhoto
            itemBinding.livePhotoGroup.isVisible = model.isLivePhoto
            itemBinding.videoGroup.setVideoPlaybackListener(
                if (model.isLivePhoto) ImageItemVideoListener(this@PhotoDeleteDetailPop, this) else null
            )
        }
    }

    inner class ImageAdapter : RecyclePagerAdapter<ImageItemHolder>() {
        override fun onCreateViewHolder(container: ViewGroup): ImageItemHolder {
            return ImageItemHolder(container)
        }

        override fun onBindViewHolder(holder: ImageItemHolder, position: Int) {
            holder.bind(photoList[position])
        }

        override fun getCount(): Int {
            return photoList.size
        }
    }
}
