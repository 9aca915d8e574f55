package com.tc.rm.camera.pop.time

import android.view.View
import android.view.ViewGroup

/**
 * One page of TimeStylePop: the preview of a date-stamp style and its selection markers.
 */
abstract class TimeStyleBaseHolder(val parent: ViewGroup) {
    abstract val view: View

    abstract fun bindSelect(select: Boolean)
}
