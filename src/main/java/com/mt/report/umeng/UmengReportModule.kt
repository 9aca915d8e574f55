/*
 * Forwards analytics calls to Umeng. preInit and init configure UMConfigure with the application
 * and channel, and init also turns on automatic page collection, a 30-second session continuation
 * window and uncaught-exception capture. report sends events through MobclickAgent with the stored
 * context.
 */
package com.mt.report.umeng

import android.app.Application
import com.mt.base.BaseReportModule
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.json.JSONObject

class UmengReportModule : BaseReportModule() {
    /**
     * Set by preInit or init and passed to MobclickAgent by report, so it is null until one of
     * them runs.
     */
    private var context: Application? = null
    override fun preInit(context: Application, channel: String) {
        this.context = context
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", channel)
    }

    override fun init(context: Application, channel: String) {
        this.context = context
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY",channel, UMConfigure.DEVICE_TYPE_PHONE, "")
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        MobclickAgent.setSessionContinueMillis(30 * 1000)
        MobclickAgent.setCatchUncaughtExceptions(true)
    }

    override fun report(name: String, map: HashMap<String, String>?) {
        if (map.isNullOrEmpty()) {
            MobclickAgent.onEvent(context, name)
        } else {
            MobclickAgent.onEvent(context, name, map)
        }
    }

    override fun setProfile(data: JSONObject) {

    }

}
