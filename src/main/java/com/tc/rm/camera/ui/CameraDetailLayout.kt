package com.tc.rm.camera.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The preview area of the camera detail page (camera_detail_layout's pic_content_group): keeps the
 * camera's preview aspect (height = width * ratio, ratio from CameraModel.getShowPreviewSize()).
 */
class CameraDetailLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var ratio: Float = 0f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        if (ratio > 0f && width > 0) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width * ratio).toInt(), MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
