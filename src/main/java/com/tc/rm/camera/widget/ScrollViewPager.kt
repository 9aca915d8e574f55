/*
 * A ViewPager whose intercept and touch handling are both gated by one canScroll flag.
 */
package com.tc.rm.camera.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be switched off (setCanScroll), e.g. while a live photo plays.
 */
class ScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While disabled it never intercepts, so touches reach the children. An exception from
        // ViewPager's own handling yields false instead of propagating.
        return canScroll && runCatching { super.onInterceptTouchEvent(ev) }.getOrDefault(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false while disabled leaves the gesture unconsumed.
        return canScroll && runCatching { super.onTouchEvent(ev) }.getOrDefault(false)
    }
}
