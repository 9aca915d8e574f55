// Stand-in for XPopup's BasePopupView (not served by a registry): a popup laid over the content of
// its activity's window, modal, closed by a touch outside its content or by back; a LifecycleOwner
// whose lifecycle follows show/dismiss and ends with the activity (or on dismiss when asked).
package com.lxj.xpopup.core

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.enums.PopupAnimation

abstract class BasePopupView(context: Context) : FrameLayout(context), LifecycleOwner {
    class PopupInfo {
        var hasShadowBg = true
        var isDestroyOnDismiss = false
        var popupWidth = 0
        var popupHeight = 0
        var maxWidth = 0
        var dismissOnTouchOutside = true
        var dismissOnBackPressed = true
        /**
         * Stored but never read in this stub; XPopup uses it to animate the popup as it shows and
         * dismisses.
         */
        var popupAnimation: PopupAnimation? = null
        /**
         * Never read in this stub; XPopup moves the popup up when the soft keyboard opens.
         */
        var moveUpToKeyboard = true
    }

    var popupInfo = PopupInfo()

    /** XPopup's own dialog; popups here live in the activity's window, so there is none. */
    var dialog: Dialog? = null

    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    private var implView: View? = null
    val popupImplView: View get() = implView!!

    private var showing = false

    private val hostObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss()
            destroy()
        }
    }

    protected open fun getImplLayoutId(): Int = 0

    /** Where the content sits in the window. */
    protected open fun getContentGravity(): Int = Gravity.CENTER

    protected open fun onCreate() {}
    protected open fun onShow() {}
    protected open fun beforeDismiss() {}
    protected open fun onDismiss() {}

    fun isShow(): Boolean = showing

    open fun show(): BasePopupView {
        if (showing) return this
        val activity = findActivity(context) ?: return this
        if (registry.currentState == Lifecycle.State.DESTROYED) return this
        if (implView == null) {
            val view = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            val params = LayoutParams(view.layoutParams)
            params.gravity = getContentGravity()
            if (popupInfo.popupWidth > 0) params.width = popupInfo.popupWidth
            else if (popupInfo.maxWidth > 0 && params.width == ViewGroup.LayoutParams.MATCH_PARENT) params.width = popupInfo.maxWidth
            if (popupInfo.popupHeight > 0) params.height = popupInfo.popupHeight
            addView(view, params)
            implView = view
            onCreate()
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(hostObserver)
        }
        setBackgroundColor(if (popupInfo.hasShadowBg) Color.parseColor("#7F000000") else Color.TRANSPARENT)
        (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showing = true
        isFocusableInTouchMode = true
        requestFocus()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        onShow()
        return this
    }

    open fun dismiss() {
        if (!showing) return
        showing = false
        beforeDismiss()
        (parent as? ViewGroup)?.removeView(this)
        // The popup is removed at once, with no dismiss animation, unlike XPopup, which animates
        // it out before removing it.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        onDismiss()
        if (popupInfo.isDestroyOnDismiss) destroy()
    }

    private fun destroy() {
        (findActivity(context) as? LifecycleOwner)?.lifecycle?.removeObserver(hostObserver)
        if (registry.currentState != Lifecycle.State.INITIALIZED) registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            val rect = Rect()
            implView?.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) dismiss()
        }
        // Modal: touches never reach the screen below.
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (showing && event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun findActivity(ctx: Context): Activity? = when (ctx) {
        is Activity -> ctx
        is ContextWrapper -> findActivity(ctx.baseContext)
        else -> null
    }
}
