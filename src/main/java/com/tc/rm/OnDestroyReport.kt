/*
 * Calls wakeUp on the shared ReportVitaHelper instance and keeps no state of its own.
 */
package com.tc.rm

import com.tc.rm.net.ReportVitaHelper

fun onDestroyReport() {
    ReportVitaHelper.instance.wakeUp()
}
