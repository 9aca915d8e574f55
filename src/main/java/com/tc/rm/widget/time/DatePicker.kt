/*
 * Date picker built from three number wheels for year, month and day, bounded by minDate and
 * maxDate. The single Calendar displayDate holds the picker's state. Each wheel change writes all
 * three wheel values into it through setDateClamped, then syncWheelsToDate writes it back to the
 * wheels and fires onDateChanged. setInitDate enters the same loop from outside, and getCurDate
 * hands out a copy.
 */
package com.tc.rm.widget.time

import ai.cs.vita.databinding.WmsWidgetDatepickerBinding
import ai.tc.core.util.dpToPx
import ai.tc.core.util.dpToPxInt
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.util.Calendar

class DatePicker(ctx: Context, attr: AttributeSet? = null) : FrameLayout(ctx, attr) {

    private var binding: WmsWidgetDatepickerBinding

    private val displayDate = Calendar.getInstance()
    /**
     * The getter defers the read, because an initializer here would run before minDate, declared
     * below, is assigned.
     */
    private val minYear: Int
        get() = minDate.year
    private val maxYear: Int
        get() = maxDate.year
    /**
     * Receives displayDate itself, so a listener that changes it changes the picker. It is still
     * null during init, so construction sends no callback.
     */
    var onDateChanged: ((date: Calendar) -> Unit)? = null

    private val maxDate = Calendar.getInstance().apply {
        set(2099, Calendar.DECEMBER, 31)
    }

    private val minDate = Calendar.getInstance().apply {
        set(1900, Calendar.JANUARY, 1)
    }

    init {
        binding = WmsWidgetDatepickerBinding.inflate(LayoutInflater.from(ctx), this, true)
        // Set formatters
        binding.yearWheel.setFormatter { "$it" }
        binding.monthWheel.setFormatter { "$it" }
        binding.dayWheel.setFormatter { "$it" }
        // Configure wheels
        configureWheels()
        // Sync wheels with display date
        syncWheelsToDate()

        val wheels = arrayOf(binding.yearWheel, binding.monthWheel, binding.dayWheel)
        wheels.forEach { wheel ->
            wheel.setDividerDistance(25.dpToPxInt())
            wheel.setDividerThickness(1.dpToPxInt())
            wheel.setMinTextSize(13f.dpToPx())
            wheel.setTextSize(16.dpToPxInt().toFloat())
            wheel.setItemSpacing(0)
            wheel.setSelectedTextColor(Color.parseColor("#FF111111"))
            wheel.setTextColor(Color.parseColor("#FF9F9F9F"))
            wheel.setSelectedTextSize(18.dpToPxInt().toFloat())
            wheel.setWheelItemCount(5)
        }

        // Set listeners
        binding.yearWheel.setOnValueChangedListener { _, _, _ -> updateDisplayDateFromWheels() }
        binding.monthWheel.setOnValueChangedListener { _, _, _ -> updateDisplayDateFromWheels() }
        binding.dayWheel.setOnValueChangedListener { _, _, _ -> updateDisplayDateFromWheels() }
    }

    private fun configureWheels() {
        binding.yearWheel.apply {
            minValue = minYear
            maxValue = maxYear
            setFormatter { "$it" }
        }
        binding.monthWheel.apply {
            minValue = 1
            maxValue = 12
            setFormatter { "$it" }
        }
        binding.dayWheel.apply {
            setFormatter { "$it" }
        }
    }

    private fun syncWheelsToDate() {
        binding.yearWheel.value = displayDate.year
        binding.monthWheel.value = displayDate.month
        // The day range is reset from the stored month before the value is set, so the day wheel
        // only offers days up to maxDayInMonth. For example, it offers 1..29 after a switch to a
        // month for which maxDayInMonth returns 29.
        binding.dayWheel.apply {
            minValue = 1
            maxValue = displayDate.maxDayInMonth
            value = displayDate.day
        }
        notifyDateChanged()
    }

    private fun updateDisplayDateFromWheels() {
        displayDate.setDateClamped(
            binding.yearWheel.value,
            binding.monthWheel.value,
            binding.dayWheel.value,
        )
        syncWheelsToDate()
    }

    fun setInitDate(date: Calendar) {
        // Out-of-range dates snap to the nearer bound, so a date in 1850 becomes the minDate in
        // 1900.
        val fixedDate = when {
            date.before(minDate) -> minDate
            date.after(maxDate) -> maxDate
            else -> date
        }
        displayDate.setDateClamped(fixedDate.year, fixedDate.month, fixedDate.day)
        syncWheelsToDate()
    }

    fun getCurDate(): Calendar {
        // Returns a new instance with the same instant, so callers cannot alter displayDate
        // through it.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = displayDate.timeInMillis
        return calendar
    }

    private fun notifyDateChanged() {
        onDateChanged?.invoke(displayDate)
    }
}
