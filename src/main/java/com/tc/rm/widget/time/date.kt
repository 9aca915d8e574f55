/*
 * Adds Calendar extension properties that read and write single fields in place, with month shown
 * as 1 to 12 rather than Calendar's 0 to 11. The helpers that copy, clear, set or compare dates
 * are built on these properties, so each write changes the receiver. daysBetween counts calendar
 * days only, and isToday uses it against the current time.
 */
package com.tc.rm.widget.time

import android.text.format.DateFormat
import java.util.Calendar

/**
 * desc   : 关于时间的拓展方法
 */

inline var Calendar.year
    get() = get(Calendar.YEAR)
    set(value) {
        set(Calendar.YEAR,value)
    }

/**
 * Calendar.MONTH counts from 0, so writing 3 stores 2 and reading it back gives 3.
 */
inline var Calendar.month
    get() = get(Calendar.MONTH) + 1
    set(value) {
        set(Calendar.MONTH,value-1)
    }

inline var Calendar.day
    get() = get(Calendar.DAY_OF_MONTH)
    set(value) {
        set(Calendar.DAY_OF_MONTH,value)
    }

/**
 * 24小时制
 */
inline var Calendar.hour:Int
    get() = get(Calendar.HOUR_OF_DAY)
    set(value) {
        set(Calendar.HOUR_OF_DAY,value)
    }


/**
 * 一个月的最后一天
 */
inline val Calendar.maxDayInMonth: Int
    get() = getActualMaximum(Calendar.DAY_OF_MONTH)

inline var Calendar.millisecond:Int
    get() = get(Calendar.MILLISECOND)
    set(value) {
        set(Calendar.MILLISECOND,value)
    }

inline var Calendar.minute:Int
    get() = get(Calendar.MINUTE)
    set(value) {
        set(Calendar.MINUTE,value)
    }


inline var Calendar.second:Int
    get() = get(Calendar.SECOND)
    set(value) {
        set(Calendar.SECOND,value)
    }

/**
 * True only when daysBetween gives 0, meaning the same year and day of year, whatever the time of
 * day.
 */
inline val Calendar.isToday: Boolean
    get() = Calendar.getInstance().daysBetween(this) == 0

/**
 * 复制时间
 */
fun Calendar.copyFieldsFrom(date: Calendar) {
    // Copies field by field, so the receiver keeps its own time zone and other settings.
    year = date.year
    month = date.month
    day = date.day
    hour = date.hour
    minute = date.minute
    second = date.second
    millisecond = date.millisecond
}

/**
 * 时、分、秒、毫秒 全部置为0  真正的新的一天
 */
fun Calendar.clearTime() = apply {
    hour = 0
    minute = 0
    second = 0
    millisecond = 0
}

/**
 * 创建 年月日一样 但时分秒不一样的时间
 */
fun Calendar.newDate(
    year: Int = this.year,
    month: Int = this.month,
    day: Int = this.day
): Calendar {
    // Starts from the current instant, so the result keeps the present hour, minute, second and
    // millisecond, not this calendar's.
    return Calendar.getInstance().apply {
        this.year = year
        this.month = month
        this.day = day
    }
}


/**
 * 计算 与另一个时间 的 间隔天数
 */
fun Calendar.daysBetween(end: Calendar): Int {
    // In the same year this is the plain day-of-year difference: day 10 to day 40 gives 30, and
    // the result is negative when end is earlier.
    if (this.year == end.year) return end.get(Calendar.DAY_OF_YEAR) - get(Calendar.DAY_OF_YEAR)

    var startCalendar = this
    val endCalendar: Calendar
    var isNegative = 1
    // Swaps the two dates so the count always runs forward from the earlier year, then restores
    // the sign at the end.
    if (year > end.year) {
        startCalendar = end
        endCalendar = this
        isNegative = -1
    } else {
        endCalendar = end
    }

    // Adds the days left in the start year to the days elapsed in the end year: day 365 of a
    // 365-day year to day 2 of the next gives 0 + 2 = 2.
    var totalDays = startCalendar.run { getActualMaximum(Calendar.DAY_OF_YEAR) - get(Calendar.DAY_OF_YEAR) } + endCalendar.get(Calendar.DAY_OF_YEAR)
    val iter = Calendar.getInstance()
    // Adds the full length of each year strictly between the two, with leap years taken from
    // getActualMaximum on 1 January.
    for (year in startCalendar.year + 1 until endCalendar.year) totalDays += iter.run {
        set(year, 0, 1)
        return@run getActualMaximum(Calendar.DAY_OF_YEAR)
    }
    return totalDays * isNegative
}

/**
 * 根据Format format 格式化时间
 */
fun Calendar.formatDate(format: String = "yyyy-MM-dd"): String = DateFormat.format(format, this).toString()

/**
 * 设置小时、分钟、秒
 */
fun Calendar.setHourMinuteSecond(
    hour: Int = this.hour, minute: Int = this.minute,
    second: Int = this.second
) {
    this.hour = hour
    this.minute = minute
    this.second = second
}


/**
 * 设置年月日，日超过当月天数时取当月最后一天
 */
fun Calendar.setDateClamped(
    year: Int = this.year,
    month: Int = this.month,
    date: Int = this.day
) {
    val calendar = Calendar.getInstance()
    // A scratch calendar set to day 1 of the target month gives that month's length, so day 31 in
    // February 2023 becomes 28.
    calendar[year, month - 1] = 1
    this[year, month - 1] = if (calendar.maxDayInMonth < date) calendar.maxDayInMonth else date
}
