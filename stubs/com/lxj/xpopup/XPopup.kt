// Stand-in for XPopup (com.github.li-xiaojun:XPopup, not served by a registry): the Builder options
// the app sets, handed to the popup by asCustom.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

class XPopup {
    class Builder(private val context: Context) {
        private val info = BasePopupView.PopupInfo()

        fun hasShadowBg(value: Boolean) = apply { info.hasShadowBg = value }
        fun isDestroyOnDismiss(value: Boolean) = apply { info.isDestroyOnDismiss = value }
        fun popupWidth(px: Int) = apply { info.popupWidth = px }
        fun popupHeight(px: Int) = apply { info.popupHeight = px }
        fun maxWidth(px: Int) = apply { info.maxWidth = px }
        fun dismissOnTouchOutside(value: Boolean) = apply { info.dismissOnTouchOutside = value }
        fun dismissOnBackPressed(value: Boolean) = apply { info.dismissOnBackPressed = value }
        fun popupAnimation(animation: PopupAnimation) = apply { info.popupAnimation = animation }
        fun moveUpToKeyboard(value: Boolean) = apply { info.moveUpToKeyboard = value }

        fun <T : BasePopupView> asCustom(popup: T): T {
            popup.popupInfo = info
            return popup
        }
    }
}
