package com.tc.rm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Root of the camera screen (activity_main_page_layout).
 */
class MainTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
