package com.tc.rm.camera_manager.gz

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The GZ skin's roller beside the preview (gz_roller_view); shown and hidden by the strategies.
 */
class GZRollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
