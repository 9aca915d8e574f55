package ai.tc.core.numberpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 滚轮数字选择器：中间一行为选中值，上下各显示 (wheelItemCount-1)/2 行，离中间越远字越小；
 * 上下拖动换值，松手时回调值的变化。代码设置 value 不回调。
 */
class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    fun interface Formatter {
        fun format(value: Int): String
    }

    fun interface OnValueChangeListener {
        fun onValueChange(picker: NumberPicker, oldVal: Int, newVal: Int)
    }

    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var formatter: Formatter? = null
    private var listener: OnValueChangeListener? = null

    private var textSize = 16 * density
    private var selectedTextSize = 18 * density
    private var minTextSize = 13 * density
    private var textColor = Color.GRAY
    private var selectedTextColor = Color.BLACK
    private var dividerDistance = (25 * density).toInt()
    private var dividerThickness = density.toInt().coerceAtLeast(1)
    private var itemSpacing = 0
    private var wheelItemCount = 3

    var minValue = 0
        set(v) { field = v; if (maxValue < v) maxValue = v; value = value }
    var maxValue = 0
        set(v) { field = v; if (minValue > v) minValue = v; value = value }
    var value = 0
        set(v) { field = v.coerceIn(minValue, max(minValue, maxValue)); invalidate() }

    private var dragStartY = 0f
    private var dragOffset = 0f
    private var valueAtDown = 0

    fun setFormatter(formatter: Formatter) { this.formatter = formatter; requestLayout(); invalidate() }
    fun setOnValueChangedListener(listener: OnValueChangeListener) { this.listener = listener }
    fun setDividerDistance(px: Int) { dividerDistance = px; invalidate() }
    fun setDividerThickness(px: Int) { dividerThickness = px; invalidate() }
    fun setMinTextSize(px: Int) { minTextSize = px.toFloat(); invalidate() }
    fun setTextSize(px: Float) { textSize = px; requestLayout(); invalidate() }
    fun setSelectedTextSize(px: Float) { selectedTextSize = px; requestLayout(); invalidate() }
    fun setItemSpacing(px: Int) { itemSpacing = px; requestLayout(); invalidate() }
    fun setTextColor(color: Int) { textColor = color; invalidate() }
    fun setSelectedTextColor(color: Int) { selectedTextColor = color; invalidate() }
    fun setWheelItemCount(count: Int) { wheelItemCount = if (count % 2 == 0) count + 1 else count; requestLayout(); invalidate() }

    private fun label(v: Int): String = formatter?.format(v) ?: v.toString()

    private fun itemHeight(): Float = max(selectedTextSize, textSize) * 1.6f + itemSpacing

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.textSize = max(selectedTextSize, textSize)
        val widest = listOf(minValue, maxValue).maxOf { paint.measureText(label(it)) }
        val w = resolveSize((widest + 16 * density).roundToInt() + paddingLeft + paddingRight, widthMeasureSpec)
        val h = resolveSize((itemHeight() * wheelItemCount).roundToInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        val itemH = itemHeight()
        val centerY = height / 2f + dragOffset
        val half = wheelItemCount / 2
        for (i in -half - 1..half + 1) {
            val v = value + i
            if (v < minValue || v > maxValue) continue
            val y = centerY + i * itemH
            val distance = abs(y - height / 2f) / itemH
            if (distance > half + 0.5f) continue
            val selected = distance < 0.5f
            paint.color = if (selected) selectedTextColor else textColor
            paint.textSize = if (selected) selectedTextSize
            else textSize - (textSize - minTextSize) * ((distance - 1f).coerceIn(0f, 1f))
            canvas.drawText(label(v), width / 2f, y - (paint.descent() + paint.ascent()) / 2, paint)
        }
        paint.color = selectedTextColor
        val top = height / 2f - dividerDistance
        val bottom = height / 2f + dividerDistance
        canvas.drawRect(paddingLeft.toFloat(), top - dividerThickness, (width - paddingRight).toFloat(), top, paint)
        canvas.drawRect(paddingLeft.toFloat(), bottom, (width - paddingRight).toFloat(), bottom + dividerThickness, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        val itemH = itemHeight()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                dragStartY = event.y
                valueAtDown = value
            }
            MotionEvent.ACTION_MOVE -> {
                dragOffset += event.y - dragStartY
                dragStartY = event.y
                // Dragging down brings smaller values to the middle.
                while (dragOffset > itemH / 2 && value > minValue) { value -= 1; dragOffset -= itemH }
                while (dragOffset < -itemH / 2 && value < maxValue) { value += 1; dragOffset += itemH }
                dragOffset = dragOffset.coerceIn(-itemH / 2, itemH / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragOffset = 0f
                if (event.actionMasked == MotionEvent.ACTION_UP && value == valueAtDown) {
                    // A tap above or below the middle row steps one value that way.
                    val step = ((event.y - height / 2f) / itemH).roundToInt()
                    value += step
                }
                invalidate()
                if (value != valueAtDown) listener?.onValueChange(this, valueAtDown, value)
            }
        }
        return true
    }
}
