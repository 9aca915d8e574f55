/*
 * Gives the text a horizontal two-colour gradient fill that spans the view's current width.
 */
package com.tc.rm.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The task reward's title: text filled with a left-to-right gold gradient.
 */
class TaskGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader is rebuilt on every size change because the gradient spans 0 to w. At w =
        // 300, x = 0 gets the first colour and x = 300 the second. CLAMP keeps the end colours for
        // any text that reaches past those points.
        paint.shader = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            Color.parseColor("#FFD27A"), Color.parseColor("#FA851E"), Shader.TileMode.CLAMP
        )
    }
}
