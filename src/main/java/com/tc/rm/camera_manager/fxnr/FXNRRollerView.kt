/*
 * A vertical roller control that maps the scroll offset of a list of thin rows onto a float from 1
 * to 4 and moves a yellow indicator line to match. Data flows both ways: assigning value clamps it
 * and schedules a scroll of the list through scheduleSyncScroll and scrollToCurrentValue, while
 * user scrolling derives the value from the offset in updateValueFromScroll and reports it to
 * valueChangedHandler. When scrolling goes idle, valueChangeDidEndHandler runs. The shared
 * isUpdatingFromScroll flag keeps a scroll-driven change from scheduling a scroll back. Syncing
 * waits until the list has a height, because before that it has no scroll range.
 */
package com.tc.rm.camera_manager.fxnr

import ai.cs.vita.R
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tc.rm.camera.CameraViewModel
import kotlin.math.abs

open class FXNRRollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val bgImageView: ImageView
    private val rollerImageView: ImageView
    private val topShadow: ImageView
    private val bottomShadow: ImageView
    private val indicatorLine: View
    private val rollerContainer: FrameLayout

    private val rollerHeight = dpToPx(79)
    /**
     * The two insets bound the indicator's travel inside the roller. At density 2, rollerHeight is
     * 158px with insets of 16px and 20px, which leaves 122px of travel.
     */
    private val topInset = dpToPx(8)
    private val bottomInset = dpToPx(10)
    private val minValue = 1f
    private val maxValue = 4f

    /**
     * The list holds 100 entries only to give it a scroll range; the adapter never reads their
     * values.
     */
    private val dataSource = mutableListOf<Int>()
    var valueChangedHandler: ((Float) -> Unit)? = null
    var valueChangeDidEndHandler: (() -> Unit)? = null

    private var _value = minValue
    var value: Float
        get() = _value
        set(newValue) {
            // Out-of-range input is clamped, so 5 is stored as 4. Changes of 0.001 or less are
            // ignored, and the setter never calls valueChangedHandler.
            val clampedValue = newValue.coerceIn(minValue, maxValue)
            if (abs(_value - clampedValue) > 0.001f) {
                _value = clampedValue
                scheduleSyncScroll()
            }
        }

    /**
     * Stays true only while updateValueFromScroll runs, so a handler that assigns value during
     * that call does not trigger a scroll back.
     */
    private var isUpdatingFromScroll = false

    init {
        dataSource.addAll((1..100).toList())

        bgImageView = ImageView(context).apply {
            setImageResource(R.mipmap.fxnr_rollor_bg)
        }

        rollerContainer = FrameLayout(context).apply {
            layoutParams = LayoutParams(dpToPx(16), rollerHeight)
        }

        rollerImageView = ImageView(context).apply {
            setImageResource(R.mipmap.home_simulation_operation_roller)
        }

        indicatorLine = View(context).apply {
            setBackgroundColor(Color.parseColor("#FFD615"))
        }

        recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = RollerAdapter()
            overScrollMode = OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
        }

        topShadow = ImageView(context).apply {
            setImageResource(R.mipmap.home_simulation_operation_roller_shadow_top)
        }

        bottomShadow = ImageView(context).apply {
            setImageResource(R.mipmap.home_simulation_operation_roller_shadow_bottom)
        }

        buildLayout()
        addScrollListener()

        // Before the first layout the list has zero height and no scroll range (the FXNR column
        // starts hidden), so the first sync waits for a pass that gives the list a height; the
        // listener then removes itself so it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (recyclerView.height == 0) return
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                scheduleSyncScroll()
            }
        })
    }

    /**
     * Zooms the camera with the roller, in full-frame mode only. The reset to 1 runs before the
     * handler is attached, so that first value does not go through the handler.
     */
    fun bindZoom(viewModel: CameraViewModel) {
        postDelayed({
            value = 1f
            valueChangedHandler = { value ->
                if (viewModel.curScaleData != viewModel.scaleLineData) {
                    viewModel.curScaleData.setScale(value)
                    viewModel.changeScaleValue()
                }
            }
        }, 1000)
    }

    /**
     * The result is truncated, not rounded: 79dp at density 2.75 is 217.25, which becomes 217px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    private fun buildLayout() {
        // Clearing first keeps repeated calls from adding duplicate children. Later children draw
        // on top, so the order is background, list, roller image with indicator, then shadows.
        removeAllViews()

        addView(
            bgImageView,
            LayoutParams(dpToPx(34), dpToPx(116), android.view.Gravity.CENTER)
        )

        // The 30 is raw pixels, not dp, so the list is slightly shorter than the roller image
        // drawn over it.
        addView(
            recyclerView,
            LayoutParams(dpToPx(16), rollerHeight - 30, android.view.Gravity.CENTER)
        )

        rollerContainer.removeAllViews()
        rollerContainer.addView(rollerImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        rollerContainer.addView(
            indicatorLine,
            LayoutParams(dpToPx(16), dpToPx(1)).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.TOP
                topMargin = topInset
            }
        )

        addView(
            rollerContainer,
            LayoutParams(dpToPx(16), rollerHeight, android.view.Gravity.CENTER)
        )

        addView(
            topShadow,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.TOP
                topMargin = dpToPx(22)
            }
        )

        addView(
            bottomShadow,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.BOTTOM
                bottomMargin = dpToPx(22)
            }
        )
    }

    private fun addScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // The final value is computed before the end handler runs, so that handler sees
                // the settled value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateValueFromScroll()
                    valueChangeDidEndHandler?.invoke()
                }
            }

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // A layout reports 0; the list may not be synced yet, its offset is no value.
                if (dy != 0) updateValueFromScroll()
            }
        })
    }

    private fun updateIndicatorPosition() {
        val height = rollerHeight - topInset - bottomInset
        // The indicator sits at topInset for the minimum and at rollerHeight minus bottomInset for
        // the maximum. Example at density 2: value 2.5 gives progress 0.5, so y is 16 + 61 = 77.
        val y = topInset + height.toFloat() * ((value - minValue) / (maxValue - minValue))
        val params = indicatorLine.layoutParams as LayoutParams
        params.topMargin = y.toInt()
        indicatorLine.requestLayout()
    }

    private fun scheduleSyncScroll() {
        // Posting defers the scroll until pending layout is done. If the list has no height yet,
        // the one-shot layout listener in init does the sync later.
        if (isUpdatingFromScroll || recyclerView.height == 0) return
        recyclerView.post { scrollToCurrentValue() }
    }

    // Scroll offset 0 corresponds to the maximum value, the end of the range to the minimum.
    private fun scrollToCurrentValue() {
        // The scroll range is the content height minus the visible height, clamped so it is never
        // negative.
        val scrollRange = (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()).coerceAtLeast(0)
        // With nothing to scroll, the indicator is also left unmoved.
        if (scrollRange == 0) return

        // Example: with a range of 1000 and value 2, the target is (1 − 1/3) × 1000 = 666.67,
        // truncated to 666. scrollBy then moves by the difference from the current offset.
        val target = ((1f - ((value - minValue) / (maxValue - minValue))) * scrollRange).toInt()
        val current = recyclerView.computeVerticalScrollOffset()
        recyclerView.scrollBy(0, target - current)
        updateIndicatorPosition()
    }

    private fun updateValueFromScroll() {
        if (recyclerView.height == 0) return

        isUpdatingFromScroll = true
        val scrollRange = (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent()).coerceAtLeast(0)
        val currentY = recyclerView.computeVerticalScrollOffset()
        // A zero range yields progress 0, which maps to the maximum value.
        val progress = if (scrollRange > 0) currentY.toFloat() / scrollRange else 0f
        // Example: offset 250 of a 1000 range gives progress 0.25, so the value is 1 + 3 × 0.75 =
        // 3.25.
        val nextValue = (1f - progress.coerceIn(0f, 1f)).let { inverseProgress ->
            minValue + (maxValue - minValue) * inverseProgress
        }

        if (abs(_value - nextValue) > 0.001f) {
            // This writes the backing field directly instead of going through the setter, which
            // would schedule a scroll back to the position just read.
            _value = nextValue
            updateIndicatorPosition()
            valueChangedHandler?.invoke(_value)
        }
        isUpdatingFromScroll = false
    }

    private class RollerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Each row is 1dp tall with a 2dp top margin, so the 100 rows make roughly 300dp of scrollable
     * content.
     */
    private inner class RollerAdapter : RecyclerView.Adapter<RollerViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RollerViewHolder {
            val view = View(parent.context).apply {
                setBackgroundColor(Color.parseColor("#F4F1F1"))
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(1)
                ).apply {
                    topMargin = dpToPx(2)
                }
            }
            return RollerViewHolder(view)
        }

        /**
         * Rows are identical dividers, so there is nothing to bind.
         */
        override fun onBindViewHolder(holder: RollerViewHolder, position: Int) = Unit

        override fun getItemCount(): Int = dataSource.size
    }
}
