package com.tc.rm.camera.widget

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The receiver is formatted as epoch milliseconds; a null or invalid pattern yields the plain
 * number.
 */
fun Long.secToTime(format: String?, locale: Locale = Locale.CHINA): String {
    val timeStr = try {
        val sdf = SimpleDateFormat(format, locale)
        sdf.format(this)
    } catch (e: IllegalArgumentException) {
        this.toString()
    } catch (e: NullPointerException) {
        this.toString()
    }
    return timeStr
}
