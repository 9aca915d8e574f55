package com.tc.rm.play.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The cover of a video preview on the camera detail page (camera_detail_preview_item_layout's
 * tiktok_view): shows the video's cover image over the player container.
 */
class VideoControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(cover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCover(url: String?) {
        Glide.with(cover).load(url ?: "").into(cover)
    }
}
