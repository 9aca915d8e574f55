package com.tc.rm.pop

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of a bottom sheet's layout (camera_select_pop_layout): a FrameLayout that takes the taps
 * on its own area, so they never fall through to the popup's outside-dismiss.
 */
class BottomPopBgFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        isClickable = true
    }
}
