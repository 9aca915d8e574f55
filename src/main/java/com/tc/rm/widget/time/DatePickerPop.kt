package com.tc.rm.widget.time

import ai.cs.vita.R
import ai.cs.vita.databinding.DatePickerSelectPopLayoutBinding
import ai.tc.core.util.dpToPxInt
import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import java.util.Calendar

/**
 * Picks the date of the date stamp's own time; okay hands the picked day (epoch millis; the
 * picker keeps its own time of day) to the listener.
 */
class DatePickerPop(ctx: Context) : CenterPopupView(ctx) {

    private var onDateChanged: ((Long) -> Unit)? = null
    private val initDate: Calendar = Calendar.getInstance()

    override fun getImplLayoutId(): Int = R.layout.date_picker_select_pop_layout

    val binding by lazy { DatePickerSelectPopLayoutBinding.bind(popupImplView) }

    fun setOnDateChanged(listener: (Long) -> Unit) {
        onDateChanged = listener
    }

    /** Opens the pop on [time] (epoch millis; -1 for now). */
    fun setTimeValue(time: Long) {
        if (time != -1L) initDate.timeInMillis = time
        XPopup.Builder(context)
            .hasShadowBg(true)
            .popupWidth(300.dpToPxInt())
            .asCustom(this)
            .show()
    }

    override fun onCreate() {
        super.onCreate()
        binding.datePicker.setInitDate(initDate)
        binding.cancel.setOnClickListener { dismiss() }
        binding.okay.setOnClickListener {
            onDateChanged?.invoke(binding.datePicker.getCurDate().timeInMillis)
            dismiss()
        }
    }
}
