package com.tc.rm.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The layer above the preview on the camera screen (take_top_view).
 */
class CameraTopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
