/*
 * A horizontal ruler view lets the user pick a value from -4 to 4 by dragging an indicator bitmap.
 * Value and x position are converted through a fixed tick spacing that onSizeChanged computes.
 * Touch drags move scrollOffset, and onDraw repaints the ticks and the indicator, re-deriving
 * currentValue from scrollOffset rounded to one decimal. A drag past either end animates back to
 * that limit. The shared isAnimating flag blocks touch input until an animation ends, and only
 * touch, snaps and setCurrentValueImmediate notify the listener.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import ai.tc.core.util.dpToPxInt
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 刻度尺调节控件
 * 支持拖动指示器调节数值
 * 大步刻度显示数值、每隔显示步进绘制刻度线
 */
open class FXNRScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    // 配置参数
    private val minValue = -4.0f
    private val maxValue = 4.0f
    private val bigStep = 1.0f // 大步距离：1.0
    private val smallStep = 0.1f // 小步距离：0.1（所有刻度）
    private val displayStep = 0.2f // 显示步进距离：0.2（每隔0.2显示刻度）
    /**
     * The padding ticks keep -4 and 4 off the view edges; with width 840 there are 84 gaps of
     * 10px, so -4 sits at x=20 and 4 at x=820.
     */
    private val extraScaleCount = 2 // 两侧额外的刻度数量（每侧）

    private var currentValue = 0f
    /**
     * X position of the indicator center in pixels; during drawing, currentValue is derived from
     * it rather than the other way round.
     */
    private var scrollOffset = 0f
    private var lastTouchX = 0f
    private var isAnimating = false

    // 刻度尺相关计算
    private var scaleSpacing = 0f  // 小步间距（0.1）
    private var stepCount = 0      // 有效刻度数量
    private var totalSteps = 0     // 总刻度数量（包含两侧额外刻度）

    // 画笔定义
    private val bigScalePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 4f
    }

    private val smallScalePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f
        alpha = 150
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 11.dpToPxInt().toFloat()
        textAlign = Paint.Align.CENTER
    }

    // 指示框专用画笔
    private val indicatorTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = 8.dpToPxInt().toFloat()
        textAlign = Paint.Align.CENTER
        typeface = android.graphics.Typeface.DEFAULT_BOLD
    }

    /**
     * onAttachedToWindow decodes this again if an earlier detach recycled it.
     */
    private var indicatorBitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_indicator)

    private var valueChangeListener: ((Float) -> Unit)? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 小步间距（0.1）
        stepCount = ((maxValue - minValue) / smallStep).roundToInt()
        totalSteps = stepCount + extraScaleCount * 2
        // Must run before any value-to-pixel conversion. While width is 0 the setters only store
        // currentValue, and the next line then places the indicator from it.
        scaleSpacing = width.toFloat() / totalSteps

        // 初始化指示器位置
        scrollOffset = valueToPixel(currentValue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawScale(canvas)
        drawIndicator(canvas)
    }

    private fun drawScale(canvas: Canvas) {
        for (i in 0..totalSteps) {
            // i=2 gives -4.0 and i=82 gives 4.0; i=0, 1, 83 and 84 are the padding positions at
            // about ±4.2 and ±4.1.
            val scaleValue = minValue + (i - extraScaleCount) * smallStep
            val x = i * scaleSpacing

            // 判断是否是大步刻度（每1.0）
            val isBigStep = (i - extraScaleCount) % (bigStep / smallStep).roundToInt() == 0 &&
                    scaleValue >= minValue && scaleValue <= maxValue

            // 显示刻度逻辑：每隔displayStep显示刻度
            // 使用浮点数精度比较，避免精度问题
            val remainder = abs(scaleValue % displayStep)
            // Float arithmetic leaves values like 0.6 slightly off, so a remainder near either 0
            // or displayStep counts as a multiple; this keeps every second small tick, e.g. -3.8
            // but not -3.9.
            val shouldShowScale = remainder < 0.001f || abs(remainder - displayStep) < 0.001f
            // 且在有效范围内
            val showThisTick = shouldShowScale && scaleValue >= minValue && scaleValue <= maxValue

            // 刻度线高度
            val lineHeight = if (isBigStep) 11.dpToPxInt() else 5.dpToPxInt()
            // Big steps fall every 10 small steps from -4, so only whole numbers -4..4 get the
            // taller, thicker, opaque line.
            val paint = if (isBigStep) bigScalePaint else smallScalePaint

            // 绘制刻度线（仅在有效范围内且需要显示时绘制）
            if (scaleValue >= minValue - extraScaleCount * smallStep &&
                scaleValue <= maxValue + extraScaleCount * smallStep) {
                // 只有显示步长对应的刻度才绘制，其他刻度完全不绘制
                if (showThisTick) {
                    // Ticks stand on a baseline 40px above the bottom edge and grow upward; labels
                    // are drawn lower, at height-10.
                    canvas.drawLine(x, height - 40f - lineHeight, x, height - 40f, paint)
                }

                // 绘制文字（仅整数和一位小数）- 只显示有效范围内的整数
                if (isBigStep && scaleValue >= minValue && scaleValue <= maxValue) {
                    // Float drift can make a whole number miss this equality check, in which case
                    // the label is printed with one decimal instead.
                    val text = if (scaleValue == scaleValue.toInt().toFloat())
                        scaleValue.toInt().toString()
                    else
                        "%.1f".format(scaleValue)

                    canvas.drawText(text, x, height - 10f, textPaint)
                }
            }
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        // 绘制指示器图片
        canvas.drawBitmap(
            indicatorBitmap,
            scrollOffset - indicatorBitmap.width / 2,
            0f,
            null
        )

        // 计算当前数值并四舍五入
        currentValue = pixelToValue(scrollOffset)
        // Formatting with Locale.US keeps the decimal point a dot so toFloat can parse it, e.g.
        // 1.2499 becomes 1.2; every draw therefore overwrites currentValue with a rounded value
        // taken from the pixel position.
        currentValue = String.format(Locale.US, "%.1f", currentValue).toFloat()

        // 计算文字基线位置
        val textY = indicatorBitmap.height / 2 + 15f

        // 显示数值（四舍五入）
        val displayValue = if (currentValue == currentValue.toInt().toFloat())
            currentValue.toInt().toString()
        else
            "%.1f".format(currentValue)

        // The value is centered on the indicator, with the baseline at half the bitmap height plus
        // 15px.
        canvas.drawText(displayValue, scrollOffset, textY, indicatorTextPaint)
    }

    /**
     * Inverse of valueToPixel: with spacing 10, pixel 420 gives index 40 and value 0.0, and pixel
     * 0 gives -4.2.
     */
    private fun pixelToValue(pixel: Float): Float {
        // 考虑两侧的额外刻度
        val index = (pixel / scaleSpacing) - extraScaleCount
        // 使用小步进精度
        return minValue + index * smallStep
    }

    private fun valueToPixel(value: Float): Float {
        // 考虑两侧的额外刻度，使用小步进计算
        val index = ((value - minValue) / smallStep) + extraScaleCount
        return index * scaleSpacing
    }

    /**
     * Returns true when the float has no fractional part, e.g. 2.0 but not 2.5.
     */
    fun isWholeNumber(floatValue: Float): Boolean {
        return floatValue == floatValue.toInt().toFloat()
    }

    fun getCurrentValue(): Float {
        return currentValue
    }

    /**
     * Moves the indicator with a decelerating animation and never invokes the listener; the target
     * is first clamped to -4..4.
     */
    fun animateToValue(targetValue: Float, duration: Long = 300) {
        // 限制目标值范围
        val safeValue = targetValue.coerceIn(minValue, maxValue)
        if (safeValue == currentValue && width > 0) return
        currentValue = safeValue
        if (width == 0) {
            // Before layout the value is stored and the call reposted. Once laid out,
            // onSizeChanged has placed the indicator at currentValue, so the retry finds an equal
            // value and returns.
            post { animateToValue(safeValue, duration) }
            return
        }
        // Set before starting so touch input is ignored until onAnimationEnd clears it.
        isAnimating = true
        val animator = android.animation.ValueAnimator.ofFloat(scrollOffset, valueToPixel(safeValue)).apply {
            this.duration = duration
            interpolator = android.view.animation.DecelerateInterpolator()
            addUpdateListener {
                scrollOffset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    isAnimating = false
                }
            })
        }
        animator.start()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true while animating swallows every event, so drags cannot move scrollOffset
        // under the animator.
        if (isAnimating) return true

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = event.x - lastTouchX
                lastTouchX = event.x
                // Dragging is relative: the indicator moves by the finger's delta, not to the
                // finger's position.
                scrollOffset += deltaX
                // Clamping to the view allows values from -4.2 to 4.2, so out-of-range values
                // arise only in the padding zone.
                scrollOffset = scrollOffset.coerceIn(0f, width.toFloat())

                val newValue = pixelToValue(scrollOffset)
                // Past a limit, snapToValue animates back with overshoot and notifies only when it
                // ends; within range the listener gets the raw, unrounded value on every move.
                if (newValue > maxValue) {
                    snapToValue(maxValue)
                } else if (newValue < minValue) {
                    snapToValue(minValue)
                } else {
                    currentValue = newValue
                    valueChangeListener?.invoke(currentValue)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Repeats the range handling on release, so a value left in the padding zone is
                // still snapped.
                val newValue = pixelToValue(scrollOffset)
                if (newValue > maxValue) {
                    snapToValue(maxValue)
                } else if (newValue < minValue) {
                    snapToValue(minValue)
                } else {
                    currentValue = newValue
                    valueChangeListener?.invoke(currentValue)
                }
            }
        }
        return true
    }

    /**
     * 平滑地将指示器移动到指定值的位置
     */
    private fun snapToValue(targetValue: Float) {
        // A second snap during the same animation is ignored.
        if (isAnimating) return

        isAnimating = true
        val targetPixel = valueToPixel(targetValue)

        val animator = android.animation.ValueAnimator.ofFloat(scrollOffset, targetPixel).apply {
            duration = 200
            interpolator = android.view.animation.OvershootInterpolator(1.5f)
            addUpdateListener {
                scrollOffset = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    isAnimating = false
                    // Set here because drawIndicator rewrote currentValue from the overshooting
                    // position on each frame.
                    currentValue = targetValue
                    valueChangeListener?.invoke(currentValue)
                }
            })
        }
        animator.start()
    }

    /**
     * Clamps and jumps without animation, then notifies the listener; an unchanged value neither
     * redraws nor notifies.
     */
    fun setCurrentValueImmediate(value: Float) {
        // 限制值范围
        val safeValue = value.coerceIn(minValue, maxValue)
        if (safeValue == currentValue) return
        currentValue = safeValue
        if (width > 0) {
            scrollOffset = valueToPixel(currentValue)
            invalidate()
        }
        valueChangeListener?.invoke(currentValue)
    }

    /**
     * Same clamping and jump as setCurrentValueImmediate, but the listener is never invoked.
     */
    fun setCurrentValueSilent(value: Float) {
        // 限制值范围
        val safeValue = value.coerceIn(minValue, maxValue)
        if (safeValue == currentValue) return
        currentValue = safeValue
        if (width > 0) {
            scrollOffset = valueToPixel(currentValue)
            invalidate()
        }
    }

    fun setOnValueChangeListener(listener: (Float) -> Unit) {
        valueChangeListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (indicatorBitmap.isRecycled) {
            indicatorBitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_indicator)
        }
    }

    /**
     * The bitmap is recycled on each detach, so reattaching relies on onAttachedToWindow decoding
     * it again before the next draw.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 清理资源，防止内存泄漏
        indicatorBitmap?.recycle()
    }
}
