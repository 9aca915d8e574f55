package com.tc.rm.util

import ai.tc.core.ActivityHelper
import ai.tc.core.BaseActivity
import com.tc.rm.net.ReportVitaHelper

/**
 * Marks a point of the user's path (sign-in, VIP screen, payment, camera switch) in the analytics
 * queue: report(currentPageName()) adds an event named after the page on top.
 */
object VitaReport {

    fun currentPageName(): String =
        (ActivityHelper.getInstance().getTopActivity() as? BaseActivity<*>)?.getPageName() ?: ""

    fun report(pageName: String) {
        ReportVitaHelper.instance.addEvent("page.mark", "page" to pageName)
    }
}
