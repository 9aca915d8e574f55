package com.tc.rm.camera_manager

import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tc.rm.MainActivity

/**
 * The bottom panel of a camera skin: shutter, camera list, menu, photo list, import and the
 * skin's own buttons. MainActivity hands each slot its action.
 */
abstract class BaseAreaView(
    context: MainActivity, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract fun setCameraClickListener(block: () -> Unit)

    abstract fun setCameraListClickListener(block: () -> Unit)

    abstract fun setMenuClickListener(block: () -> Unit)

    abstract fun setPhotoListClickListener(block: () -> Unit)

    abstract fun setSelectClickListener(callback: () -> Unit)

    /** The frame or colour button (FXNR, GZ). */
    open fun setMainFrameListener(block: () -> Unit) {}

    /** Presses the shutter from code. */
    abstract fun triggerCameraClick()

    open fun loadCameraIcon() {}

    open fun reset() {}

    abstract fun setEditOtherButtonIsShow(show: Boolean)

    open fun setMainFrameOrColorIsShow(show: Boolean) {}

    abstract fun getCameraBtn(): View
}
