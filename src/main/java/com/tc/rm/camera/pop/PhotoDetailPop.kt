package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoDetailPopLayoutBinding
import ai.cs.vita.databinding.ActivityPhotoMainImageItemBinding
import ai.tc.core.widget.RecyclePagerAdapter
import ai.tc.core.widget.ScopeFullPop
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.tc.rm.camera.photo.DeletePicConfirmAction
import com.tc.rm.camera.photo.DownloadPicSaveAction
import com.tc.rm.camera.photo.PhotoListActivity
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.widget.ExoVideoView
import com.tc.rm.widget.VideoPlaybackListener
import kotlinx.coroutines.launch

/**
 * An album photo full screen: swipe through the group, move the photo to the trash or save it to
 * the gallery; a live photo plays while pressed.
 */
class PhotoDetailPop(val ctx: PhotoListActivity, val photoList: MutableList<PhotoModel>, private val index: Int) :
    ScopeFullPop<Boolean>(ctx) {

    val binding by lazy {
        ActivityPhotoDetailPopLayoutBinding.bind(popupImplView)
    }

    private var videoView: ExoVideoView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.activity_photo_detail_pop_layout
    }

    override fun onCreate() {
        super.onCreate()
        binding.viewPager.setPageTransformer(false, ZoomOutPageTransformer())
        binding.viewPager.adapter = ImageAdapter()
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
            val pop = DeleteTipsPop(ctx, "删除后可在「设置-最近删除」中恢复，30天后将永久删除")
            val action = DeletePicConfirmAction(pop, ctx, listOf(item))
            pop.open {
                action()
                dismiss()
            }
        }
        binding.download.setOnClickListener {
            val item = photoList.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            launch { DownloadPicSaveAction(ctx, listOf(item))() }
        }
        // No job shares a photo.
        binding.share.isVisible = false
        binding.palette.setOnClickListener {
            val item = photoList.getOrNull(binding.viewPager.currentItem) ?: return@setOnClickListener
            // The re-edit writes the new file into the same model; the page shows it on return.
            object : SplicePalettePop(ctx) {
                override fun onDismiss() {
                    super.onDismiss()
                    this@PhotoDetailPop.binding.viewPager.adapter?.notifyDataSetChanged()
                }
            }.open(item)
        }
        refreshTitle()
    }

    private fun refreshTitle() {
        val camera = photoList.getOrNull(binding.viewPager.currentItem)?.cameraModel
        // Only a palette photo (one that keeps its palette data) can be re-edited.
        binding.palette.isVisible = photoList.getOrNull(binding.viewPager.currentItem)?.extraData != null
        binding.photoName.text = camera?.name ?: ""
        Glide.with(binding.photoIcon).load(camera?.icon).into(binding.photoIcon)
    }

    private fun startPlay(model: PhotoModel, group: ViewGroup) {
        stopVideo()
        val view = videoView ?: ExoVideoView(ctx).also { videoView = it }
        group.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        view.setUrl(model.videoPath)
        view.startPlayback()
    }

    private fun stopVideo() {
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

        fun bind(model: PhotoModel) {
            Glide.with(itemBinding.itemImage).load(model.path).into(itemBinding.itemImage)
            itemBinding.itemLivePhoto.isVisible = model.isLivePhoto
            itemBinding.livePhotoGroup.isVisible = model.isLivePhoto
            itemBinding.videoGroup.setVideoPlaybackListener(if (!model.isLivePhoto) null else object : VideoPlaybackListener {
                override fun videoStart() {
                    binding.viewPager.setCanScroll(false)
                    startPlay(model, itemBinding.videoGroup)
                }

                override fun videoStop() {
                    binding.viewPager.setCanScroll(true)
                    stopVideo()
                }
            })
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
