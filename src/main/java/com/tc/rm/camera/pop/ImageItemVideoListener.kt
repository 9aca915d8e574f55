package com.tc.rm.camera.pop

import com.tc.rm.widget.VideoPlaybackListener

/**
 * Locks the pager while a video item plays and hands playback to the detail pop.
 */
class ImageItemVideoListener(
    private val pop: PhotoPagerPop,
    private val holder: PhotoPagerPop.ImageItemHolder
) : VideoPlaybackListener {
    override fun videoStart() {
        // A swipe could move the pager off the playing item, so scrolling stays locked until
        // videoStop.
        pop.viewPager.setCanScroll(false)
        // With no mediaMode the pager still locks, but no playback starts.
        holder.mediaMode?.let {
            pop.startPlay(it, holder.itemBinding.videoGroup)
        }
    }

    override fun videoStop() {
        pop.viewPager.setCanScroll(true)
        pop.stopVideo()
    }
}
