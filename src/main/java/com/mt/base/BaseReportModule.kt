package com.mt.base

import android.app.Application
import org.json.JSONObject

/**
 * One analytics back end that Report forwards to. Report.initModel creates each from the class
 * named by a manifest meta-data REPORT_MODULE_* entry, so a module needs a no-argument constructor.
 */
abstract class BaseReportModule {

    abstract fun preInit(context: Application, channel: String)

    abstract fun init(context: Application, channel: String)

    abstract fun report(name: String, map: HashMap<String, String>?)

    abstract fun setProfile(data: JSONObject)
}
