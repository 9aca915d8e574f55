/*
 * Pads a LinearLayout root by the system window insets so its children sit clear of the system
 * bars and the keyboard.
 */
package ai.tc.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

/**
 * 根布局：按系统栏与键盘的区域留出内边距，使内容不被遮挡
 */
open class InsetLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        setPadding(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
        // The insets are returned unconsumed, so children still receive them.
        return insets
    }
}
