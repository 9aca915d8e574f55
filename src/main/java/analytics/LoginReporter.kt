/*
 * Reports a successful login event together with the way the user signed in.
 */
package analytics

import com.mt.base.Report

/**
 * 登录成功上报
 */
object LoginReporter {
    fun report(way: String) {
        Report.reportEvent("user.login.success", "way" to way)
    }
}
