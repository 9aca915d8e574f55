// Stand-in for XPopup's PopupAnimation (not served by a registry).
package com.lxj.xpopup.enums

enum class PopupAnimation { NoAnimation }
