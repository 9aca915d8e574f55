/*
 * Rebuilds one padded TextView per tag on each setTags call.
 */
package com.tc.rm.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tc.rm.model.CameraTag

/** The row of a camera's tags (CameraModel.tags) on the camera detail page. */
class CameraTagView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun setTags(tags: List<CameraTag>?) {
        // Clearing first makes a repeated call replace the tags rather than append to them.
        removeAllViews()
        tags?.forEach { tag ->
            addView(TextView(context).apply {
                text = tag.name
                setPadding(12, 4, 12, 4)
            })
        }
        // A null or empty list hides the row.
        visibility = if (childCount == 0) GONE else VISIBLE
    }
}
