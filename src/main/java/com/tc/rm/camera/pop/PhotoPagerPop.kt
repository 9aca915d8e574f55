/*
 * Drives a ViewPager over photoList and moves one shared ExoVideoView into whichever live page is
 * being pressed. A subclass inflates its own layout and must call bindPager in onCreate before
 * anything reads currentPhoto or runs refreshTitle, because both use lateinit views set there.
 * Each page change stops any playing clip and refreshes the title, and dismissing the pop stops
 * the clip too. ImageAdapter binds pages from photoList by position, and a live photo's page gets
 * an ImageItemVideoListener built from this pop and the page's holder.
 */
package com.tc.rm.camera.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivityPhotoMainImageItemBinding
import ai.tc.core.widget.RecyclePagerAdapter
import ai.tc.core.widget.ScopeFullPop
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.tc.rm.camera.photo.PhotoModel
import com.tc.rm.camera.widget.ScrollViewPager
import com.tc.rm.widget.ExoVideoView

/**
 * A photo full screen (album, recently deleted): swipe through the photos, the title shows each
 * one's camera, a live photo plays while pressed. The pop hands over its views in bindPager.
 */
abstract class PhotoPagerPop(private val host: Context, val photoList: MutableList<PhotoModel>, private val index: Int) :
    ScopeFullPop<Boolean>(host) {

    /**
     * Pages read photoList only when bound, so a change to the list shows only after
     * notifyDataSetChanged.
     */
    val adapter = ImageAdapter()

    lateinit var viewPager: ScrollViewPager
        private set
    private lateinit var photoName: TextView
    private lateinit var photoIcon: ImageView

    /**
     * Created by the first startPlay and reused afterwards; stopVideo releases its player and
     * detaches it but keeps the instance.
     */
    private var videoView: ExoVideoView? = null

    /** The photo on the page shown now. */
    protected val currentPhoto: PhotoModel? get() = photoList.getOrNull(viewPager.currentItem)

    /** Opens the pager at index; back closes, the title follows the page. */
    protected fun bindPager(viewPager: ScrollViewPager, back: View, photoName: TextView, photoIcon: ImageView) {
        this.viewPager = viewPager
        this.photoName = photoName
        this.photoIcon = photoIcon
        viewPager.setPageTransformer(false, ZoomOutPageTransformer())
        viewPager.adapter = adapter
        viewPager.currentItem = index
        // The listener is added after the index is set, so the opening page is titled by the
        // refreshTitle call at the end rather than by onPageSelected.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Stopping first keeps the previous page's clip from playing on under the new
                // page.
                stopVideo()
                refreshTitle()
            }
        })
        back.setOnClickListener { dismiss() }
        refreshTitle()
    }

    protected open fun refreshTitle() {
        // A photo with no camera shows an empty name, and Glide is given a null icon.
        val camera = currentPhoto?.cameraModel
        photoName.text = camera?.name ?: ""
        Glide.with(photoIcon).load(camera?.icon).into(photoIcon)
    }

    fun startPlay(model: PhotoModel, group: ViewGroup) {
        // Detaches the shared view from any earlier page first; a view can have only one parent,
        // and addView throws if it already has one.
        stopVideo()
        val view = videoView ?: ExoVideoView(host).also { videoView = it }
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
            // Pages are reused, so every field is reset on each bind, with null for a still photo.
            mediaMode = if (model.isLivePhoto) model else null
            itemBinding.itemLivePhoto.isVisible = model.isLivePhoto
            itemBinding.livePhotoGroup.isVisible = model.isLivePhoto
            // Passing null removes a listener left from a live photo this reused page showed
            // before.
            itemBinding.videoGroup.setVideoPlaybackListener(
                if (model.isLivePhoto) ImageItemVideoListener(this@PhotoPagerPop, this) else null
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
