// Stand-in for XPopup's FullScreenPopupView (not served by a registry): content filling the window.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.Gravity
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override fun getContentGravity(): Int = Gravity.FILL
}
