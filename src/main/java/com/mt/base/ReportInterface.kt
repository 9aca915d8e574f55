package com.mt.base

/**
 * A page that keeps its own once-only events (Report.reportEventOnceForPage hands them to it).
 */
interface ReportInterface {
    fun reportEventOnce(name: String, onceKey: String, vararg value: Pair<String, String?>?)
}
