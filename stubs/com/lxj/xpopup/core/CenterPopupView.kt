// Stand-in for XPopup's CenterPopupView (not served by a registry): content centred in the window.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
