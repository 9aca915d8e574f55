/*
 * Forwards analytics calls to the Getui GsManager singleton. Both preInit and init record the
 * install channel on GsConfig before starting the SDK. report sends an event either with no
 * payload or with the map copied into a JSONObject.
 */
package com.mt.report.getui

import android.app.Application
import com.getui.gs.ias.core.GsConfig
import com.getui.gs.sdk.GsManager
import com.mt.base.BaseReportModule
import org.json.JSONObject

class GetuiReportModule : BaseReportModule() {

    override fun preInit(context: Application, channel: String) {
        GsConfig.setInstallChannel(channel)
        GsManager.getInstance().preInit(context)
    }

    override fun init(context: Application, channel: String) {
        GsConfig.setInstallChannel(channel)
        GsManager.getInstance().init(context)
    }

    override fun report(name: String, map: HashMap<String, String>?) {
        // A null or empty map sends the bare event name, so no empty JSONObject is built.
        if (map.isNullOrEmpty()) {
            GsManager.getInstance().onEvent(name)
            return
        }

        val data = JSONObject()

        for (entry in map.entries) {
            data.put(entry.key, entry.value)
        }

        GsManager.getInstance().onEvent(name, data)
    }

    override fun setProfile(data: JSONObject) {
        GsManager.getInstance().setProfile(data)
    }
}
