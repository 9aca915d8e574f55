package com.tc.rm.camera

import java.util.Locale

/**
 * The receiver is the format pattern. Locale.US keeps a dot decimal so parsing succeeds, e.g.
 * "%.1f" with 2.36f gives 2.4f.
 */
fun String.formatFloat(value: Float): Float {
    return kotlin.runCatching {
        String.format(Locale.US, this, value).toFloatOrNull() ?: value
    }.getOrDefault(value)
}

fun Float.formatFloat2(): String {
    if (this == 0f) {
        return "0.0"
    }
    return this.toString()
}

fun Float.formatFloat(): String {
    if (this == 0f) {
        return "0"
    }
    // Whole values drop the fraction, e.g. 3.0f gives "3".
    if (this == this.toInt().toFloat()) {
        return this.toInt().toString()
    }
    return this.toString()
}
