package com.tc.rm.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The tip line over the preview: a tip shows for two seconds, then hides.
 */
class CameraTipsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val hideRunnable = Runnable { visibility = GONE }

    fun showTips(tips: String) {
        removeCallbacks(hideRunnable)
        text = tips
        visibility = VISIBLE
        postDelayed(hideRunnable, 2000)
    }

    fun hideTips() {
        removeCallbacks(hideRunnable)
        visibility = GONE
    }
}
