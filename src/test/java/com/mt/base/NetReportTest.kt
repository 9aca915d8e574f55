package com.mt.base

import ai.tc.core.BaseApp
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** Report loads the analytics modules the manifest names and hands each event to them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NetReportTest.TestApp::class)
class NetReportTest {

    class TestApp : BaseApp() {
        val events = mutableListOf<String>()
        override fun reportEvent(name: String, vararg value: Pair<String, String?>) {
            events.add(name)
        }
    }

    @Test
    fun modulesNamedInTheManifestReceiveEventsOnce() {
        val app = BaseApp.instance as TestApp
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString("REPORT_MODULE_UMENG", "com.mt.report.umeng.UmengReportModule")
                putString("REPORT_MODULE_BAD", "com.mt.report.Missing")
                putString("OTHER", "com.mt.report.getui.GetuiReportModule")
            }
        Report.initModel(app)
        Report.init(app, "official")

        Report.reportEventOnce("camera.pick", "CCD", "camera" to "CCD", "position" to null)
        Report.reportEventOnce("camera.pick", "CCD", "camera" to "CCD")

        // The app hears every event; the one module named REPORT_MODULE_* gets it once, without
        // the empty parameter and with the member flag.
        assertEquals(listOf("camera.pick"), app.events)
        val sent = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }
        assertEquals(listOf("camera.pick {member=0, camera=CCD}"), sent)
    }
}
