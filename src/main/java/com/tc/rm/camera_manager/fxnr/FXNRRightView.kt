package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.databinding.FxnrRightLayoutBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

/**
 * The FXNR skin's right-hand column: lamp, zoom roller and settings (fxnr_right_layout).
 */
class FXNRRightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = FxnrRightLayoutBinding.inflate(LayoutInflater.from(context), this, true)
}
