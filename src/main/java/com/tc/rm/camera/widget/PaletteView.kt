/*
 * Draws a 14 by 14 grid of white dots and tracks one selected dot: the column index picks a color
 * value and the row index picks a brightness value, each stored as index / 13 in the range 0 to 1.
 * The selection can change in three ways: the two linked progress views call bindColorProgress and
 * bindLightProgress, a touch lands on the grid, or initData applies saved values. Each path snaps
 * the input to the nearest step, fires changeListener and redraws. Touch and reset also push the
 * values back to the progress views through notifyProgressRefresh. A touch gesture from down to up
 * or cancel is reported with its duration and its start and end "x,y" values.
 */
package com.tc.rm.camera.widget

import ai.tc.core.util.dpToPx
import ai.tc.core.util.dpToPxInt
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSONObject

class PaletteView(ctx: Context, attr: AttributeSet? = null) : View(ctx, attr) {
    //分了多少份
    val levelCount = 13

    /**
     * Step between levels, 1/13 ≈ 0.0769, so index 13 maps to exactly 1f.
     */
    val itemValue by lazy {
        1f / levelCount
    }

    //边框
    val paddingView = 9.dpToPxInt()
    //x轴颜色值，y轴亮度值
    var xValue = 1f
    /**
     * Starts at the top step, matching xIndex and yIndex set to levelCount.
     */
    var yValue = 1f

    //横轴的位置
    var xIndex = levelCount
    //竖轴的位置
    var yIndex = levelCount

    val bigR by lazy{
        3.05f.dpToPx()
    }
    val smallR by lazy{
        1.9f.dpToPx()
    }

    //白色圆点画笔
    val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.color = 0xffffffff.toInt()
        }
    }


    //颜色调节
    var colorView: PaletteProgressView? = null;
    //亮度调节
    var lightView: PaletteProgressView? = null;

    var changeListener: (() -> Unit)? = null;
    //上报
    var reportListener: ((time: Long, start: String, end: String) -> Unit)? = null
    /**
     * -1 means no gesture is in progress; ACTION_DOWN sets it and the report clears it.
     */
    var touchStartTime = -1L
    var startValueString = ""

    /**
     * notifyProgressRefresh reads these fields, so progress views stay out of sync until this is
     * called.
     */
    fun setPaletteProgressView(
        colorView: PaletteProgressView,
        lightView: PaletteProgressView
    ) {
        this.colorView = colorView
        this.lightView = lightView

        colorView.bindPaletteView(this)
        lightView.bindPaletteView(this)
    }

    /**
     * 从进度条绑定
     */
    fun bindColorProgress(value: Float): Float {
        //x轴
        var xPosition = (value / itemValue).toInt()
        // Rounds to the nearest step; for example 0.5 / 0.0769 = 6.5, which truncates to 6 and
        // rounds up to 7.
        if (value / itemValue - xPosition >= 0.5) {
            xPosition += 1
        }
        // Out-of-range input is clamped; for example 1.2 gives 15.6, which rounds to 16 and is
        // clamped to 13.
        xPosition = when {
            xPosition < 0 -> {
                0
            }
            xPosition > levelCount -> {
                levelCount
            }
            else -> {
                xPosition
            }
        }

        // Only a real step change fires the listener and redraws; the progress view is not
        // notified and learns the snapped value from the return.
        if (xIndex != xPosition) {
            xIndex = xPosition
            xValue = xIndex * itemValue
            changeListener?.invoke()
            postInvalidate()
        }
        // Returns the snapped value even when the index did not change.
        return xIndex * itemValue
    }

    /**
     * 从进度条绑定
     */
    fun bindLightProgress(value: Float): Float {
        // Uses the same rounding and clamping as bindColorProgress, applied to the brightness
        // axis.
        var yPosition = (value / itemValue).toInt()
        if (value / itemValue - yPosition >= 0.5) {
            yPosition += 1
        }
        yPosition = when {
            yPosition < 0 -> {
                0
            }
            yPosition > levelCount -> {
                levelCount
            }
            else -> {
                yPosition
            }
        }

        if (yIndex != yPosition) {
            yIndex = yPosition
            yValue = yIndex * itemValue
            changeListener?.invoke()
            postInvalidate()
        }
        return yIndex * itemValue
    }


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val usableWidth = this.width - paddingView * 2
        val usableHeight = this.height - paddingView * 2

        // There are 13 gaps between 14 dots across the space inside the padding.
        val xLength = usableWidth * 1f / levelCount;
        val yLength = usableHeight * 1f / levelCount;
        for (i in 0..levelCount) {   //x
            for (j in 0..levelCount) {
                // The whole selected column and row are drawn opaque; every other dot is drawn at
                // alpha 117.
                if (i == xIndex || j == yIndex) {
                    paint.alpha = 0xff
                } else {
                    paint.alpha = (0xff * 0.46f).toInt()
                }

                val x = paddingView + i * xLength;                      //x轴方向
                // Flipped so that j = 0 sits at the bottom and brightness rises upward.
                val y = paddingView + (usableHeight - j * yLength);     //y轴方向
                if (i == xIndex && j == yIndex) {
                    canvas.drawCircle(x, y, bigR.toFloat(), paint)
                } else {
                    canvas.drawCircle(x, y, smallR.toFloat(), paint)
                }
            }
        }
    }

    fun getXScale(): Float {
        return xValue;
    }

    fun getYScale(): Float {
        return yValue;
    }

    /**
     * A null object leaves the indices unchanged, but the progress views are still refreshed.
     */
    fun initData(extraData: JSONObject?) {
        extraData?.let {
            val x = it.getFloatValue("color")
            bindColorProgress(x)
            val y = it.getFloatValue("light")
            bindLightProgress(y)
        }
        notifyProgressRefresh()
    }


    fun notifyProgressRefresh(){
        colorView?.changeProgress(xValue);
        lightView?.changeProgress(yValue);
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val usableWidth = this.width - paddingView * 2
        val usableHeight = this.height - paddingView * 2

        // Clamps the touch point to the padded grid area.
        var x = Math.min(usableWidth + paddingView, event.x.toInt())
        x = Math.max(paddingView, x)

        var y = Math.min(usableHeight + paddingView, event.y.toInt())
        y = Math.max(paddingView, y)

        //横轴的位置
        val xLength = usableWidth / levelCount;

        // Uses integer math; for example, with usableWidth 260, xLength is 20, and a touch 35px in
        // gives 1 with remainder 15 > 10, so the index becomes 2.
        var newXIndex = (x - paddingView) / xLength
        if ((x - paddingView) % xLength > xLength / 2) {
            newXIndex += 1
        }

        newXIndex = if (newXIndex < 0) {
            0
        } else if (newXIndex > levelCount) {
            levelCount
        } else {
            newXIndex
        }
        val xChange = xIndex != newXIndex
        xIndex = newXIndex

        //竖轴的位置
        val yLength = usableHeight / levelCount;
        // Converts the touch point to a distance from the bottom so that the index grows upward,
        // as in dispatchDraw.
        y = usableHeight - (y - paddingView)            //这个是Y轴的点的具体坐标
        var newyIndex = y / yLength
        if (y % yLength > yLength / 2) {
            newyIndex += 1
        }
        newyIndex = if (newyIndex < 0) {
            0
        } else if (newyIndex > levelCount) {
            levelCount
        } else {
            newyIndex
        }
        val yChange = yIndex != newyIndex
        yIndex = newyIndex

        // Unlike the bind methods, this path also syncs the progress views.
        if (xChange || yChange) {
            xValue = xIndex * itemValue
            yValue = yIndex * itemValue
            changeListener?.invoke()
            postInvalidate()

            notifyProgressRefresh()
        }

        // The selection updates on every event, including moves; only down and up or cancel affect
        // reporting.
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartTime = System.currentTimeMillis()
                startValueString = "${xValue},${yValue}"
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Reports only when a down event was seen, so each gesture is reported once.
                if (touchStartTime != -1L) {
                    reportListener?.invoke(System.currentTimeMillis()- touchStartTime, startValueString, "${xValue},${yValue}")
                    touchStartTime = -1L
                }
            }
        }
        // Consumes every event so that move and up events keep arriving.
        return true;
    }


    /**
     * 重置
     */
    fun refresh() {
        // Resets to the top-right dot (1f, 1f), notifies the listener, and syncs the progress
        // views.
        xIndex = levelCount
        xValue = xIndex * itemValue

        yIndex = levelCount
        yValue = yIndex * itemValue

        changeListener?.invoke()

        //重置UI
        notifyProgressRefresh()

        postInvalidate()
    }

    /**
     * Performs the same reset as refresh but does not fire changeListener.
     */
    fun refreshByUi() {
        xIndex = levelCount
        xValue = xIndex * itemValue

        yIndex = levelCount
        yValue = yIndex * itemValue

        //重置UI
        notifyProgressRefresh()

        postInvalidate()
    }


}
