// Stand-in for XPopup's BottomPopupView (not served by a registry): content along the bottom edge.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun getContentGravity(): Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
}
