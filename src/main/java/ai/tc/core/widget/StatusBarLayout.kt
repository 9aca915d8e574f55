/*
 * Adds the status bar height to the top padding once, at construction, so the content starts below
 * the status bar.
 */
package ai.tc.core.widget

import ai.tc.core.util.DisplayUtil
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * 顶部栏：页面布局延伸到状态栏下方（BaseActivity.immerseToolbar），这里让出状态栏的高度
 */
open class StatusBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    init {
        // The height is added to any padding set in XML rather than replacing it.
        setPadding(paddingLeft, paddingTop + DisplayUtil.statusBarHeight(context), paddingRight, paddingBottom)
    }
}
