/*
 * Extension helpers on java.util.Calendar that count calendar-day and month differences, parse and
 * format date strings, and produce short Chinese date labels. The difference functions read only
 * the year, day-of-year and month fields, so the time of day never affects them. isToday and
 * friendlyDate are built on daysBetween, and every helper that changes fields works on a clone.
 */
package com.tc.rm.util

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

/**
 * Signed count of calendar days from the receiver to target, positive when target is later. Across
 * years it adds the days left in the earlier year, the later date's day-of-year, and the length of
 * each whole year between. Example: Dec 31 2023 (day 365 of 365) to Jan 1 2024 (day 1) gives 365 -
 * 365 + 1 = 1.
 */
fun Calendar.daysBetween(target: Calendar): Long {
    if (this[Calendar.YEAR] == target[Calendar.YEAR]) {
        return (target[Calendar.DAY_OF_YEAR] - this[Calendar.DAY_OF_YEAR]).toLong()
    }
    val (fromCal, toCal, multiplicand) = if (this[Calendar.YEAR] > target[Calendar.YEAR]) {
        Triple(target, this, -1)
    } else {
        Triple(this, target, 1)
    }
    var days = fromCal.getActualMaximum(Calendar.DAY_OF_YEAR) - fromCal[Calendar.DAY_OF_YEAR] +
            toCal[Calendar.DAY_OF_YEAR]
    val calendar = Calendar.getInstance()
    for (i in fromCal[Calendar.YEAR] + 1 until toCal[Calendar.YEAR]) {
        // Moves the scratch calendar to January 1 of year i, so getActualMaximum returns that
        // year's 365 or 366.
        calendar[i, Calendar.JANUARY] = 1
        days += calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    }
    return days * multiplicand.toLong()
}

/**
 * Signed month difference built the same way. Example: November 2023 (month 10) to February 2024
 * (month 1) gives 12 - 10 + 1 = 3.
 */
fun Calendar.monthsBetween(calendar: Calendar): Long {
    if (this[Calendar.YEAR] == calendar[Calendar.YEAR]) {
        return (calendar[Calendar.MONTH] - this[Calendar.MONTH]).toLong()
    }
    val (fromCal, toCal, multiplicand) = if (this[Calendar.YEAR] > calendar[Calendar.YEAR]) {
        Triple(calendar, this, -1)
    } else {
        Triple(this, calendar, 1)
    }
    var months = 12 - fromCal[Calendar.MONTH] + toCal[Calendar.MONTH]
    val calendarTemp = Calendar.getInstance()
    for (i in fromCal[Calendar.YEAR] + 1 until toCal[Calendar.YEAR]) {
        calendarTemp[i, Calendar.JANUARY] = 1
        months += 12
    }
    return months * multiplicand.toLong()
}

fun fromMillis(millis: Long): Calendar = Calendar.getInstance().apply {
    clear()
    timeInMillis = millis
}

fun Calendar.startOfDay(): Calendar = (this.clone() as Calendar).apply {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

/**
 * Any parse failure, including a null result, yields 0.
 */
fun String.parseDate(format: String = "yyyy-MM-dd"): Long =
    runCatching {
        SimpleDateFormat(format, Locale.CHINA).parse(this)!!.time
    }.getOrDefault(0)

fun Calendar.friendlyDate(): String {
    val today = Calendar.getInstance()
    val days = this.daysBetween(today)
    // days is positive for past dates, so 1 means yesterday. Future dates and older dates fall
    // through to the month, day and weekday form.
    return when (days) {
        0L -> "今天"
        1L -> "昨天"
        else -> "${get(Calendar.MONTH)+1}月${get(Calendar.DAY_OF_MONTH)}日  ${weekdayShortChinese()}"
    }
}

fun String.parseCalendar(format: String = "yyyy-MM-dd"): Calendar = Calendar.getInstance().apply {
    clear()
    val date = runCatching {
        SimpleDateFormat(format, Locale.CHINA).parse(this@parseCalendar)!!.time
    }.getOrDefault(System.currentTimeMillis())
    timeInMillis = date
}

fun Calendar.format(format: String = "yyyy-MM-dd HH:mm:ss"): String {
    // Only the millis are passed, so the text is rendered in the default time zone, not the
    // calendar's own zone.
    return DateFormat.format(format, timeInMillis).toString()
}

fun Calendar.absDaysBetween(target: Calendar): Long = abs(daysBetween(target))

fun Calendar.absMonthsBetween(target: Calendar): Int =
    abs((this[Calendar.YEAR] - target[Calendar.YEAR]) * 12 + this[Calendar.MONTH] - target[Calendar.MONTH])

/**
 * Out-of-range days roll into neighbouring months when the lenient calendar recomputes its fields.
 * Example: Jan 30 plus 5 becomes Feb 4.
 */
fun Calendar.addDays(days: Int): Calendar = (this.clone() as Calendar).apply {
    set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) + days)
}

fun Calendar.weekdayShortChinese(): String {
    return when (this[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> "周日"
        Calendar.MONDAY -> "周一"
        Calendar.TUESDAY -> "周二"
        Calendar.WEDNESDAY -> "周三"
        Calendar.THURSDAY -> "周四"
        Calendar.FRIDAY -> "周五"
        Calendar.SATURDAY -> "周六"
        else -> ""
    }
}

fun Calendar.weekdayChinese(): String {
    return when (this[Calendar.DAY_OF_WEEK]) {
        Calendar.SUNDAY -> "星期日"
        Calendar.MONDAY -> "星期一"
        Calendar.TUESDAY -> "星期二"
        Calendar.WEDNESDAY -> "星期三"
        Calendar.THURSDAY -> "星期四"
        Calendar.FRIDAY -> "星期五"
        Calendar.SATURDAY -> "星期六"
        else -> ""
    }
}

fun Calendar.isToday(): Boolean {
    // Compares calendar dates only, so any time earlier or later today matches.
    return absDaysBetween(Calendar.getInstance()) == 0L
}


fun Calendar.isSameYear(cal: Calendar): Boolean {
    return this[Calendar.YEAR] == cal[Calendar.YEAR]
}

fun Calendar.isSameMonth(cal: Calendar): Boolean {
    return this.isSameYear(cal) && this[Calendar.MONTH] == cal[Calendar.MONTH]
}

fun Calendar.isSameDay(cal: Calendar): Boolean {
    return this.isSameYear(cal) && this.isSameMonth(cal) &&
            this[Calendar.DAY_OF_MONTH] == cal[Calendar.DAY_OF_MONTH]
}
