package ai.tc.core.numberpicker

import android.content.Context
import android.util.AttributeSet

/**
 * The wheel picker of the date pop: ShawnLin013's NumberPicker (Maven Central) with a floor under
 * the text size.
 */
class NumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : com.shawnlin.numberpicker.NumberPicker(context, attrs) {

    private var minTextSize = 0f

    /** The wheel's text never gets smaller than [size]. */
    fun setMinTextSize(size: Int) {
        minTextSize = size.toFloat()
        if (textSize < minTextSize) setTextSize(minTextSize)
    }

    override fun setTextSize(textSize: Float) {
        super.setTextSize(textSize.coerceAtLeast(minTextSize))
    }
}
