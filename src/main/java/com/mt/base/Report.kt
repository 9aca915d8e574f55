/*
 * Sends analytics events to BaseApp and to report modules that are created by reflection from
 * application manifest meta-data. initModel must run first to fill the module list. Until it does,
 * preInit, init and setProfile reach no module, and reportEvent reaches only BaseApp. reportEvent
 * adds a member flag to the parameters and passes the same map to each module, ignoring any module
 * errors. In-memory state skips repeated one-time events and unchanged profiles.
 */
package com.mt.base

import ai.tc.core.BaseApp

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import org.json.JSONObject

const val REPORT_MODULE = "REPORT_MODULE_"

object Report {

    /**
     * Modules are kept in meta-data key order, and the list is emptied on every initModel call.
     */
    private val reportModule = arrayListOf<BaseReportModule>()
    private val mAnalyticsList = arrayListOf<String>()//已上报过的一次性埋点
    private var context: Application? = null
    var lastUserProfile: String = ""

    @JvmStatic
    fun initModel(context: Application) {
        this.context = context
        reportModule.clear()
        // If there is no meta-data bundle or the package lookup fails, the list stays empty.
        val sm = getApplicationMetaData(context) ?: return
        sm.keySet().forEach {
            if (!TextUtils.isEmpty(it) && it.startsWith(REPORT_MODULE)) {
                val module = sm.getString(it)
                if (TextUtils.isEmpty(module)) return@forEach
                try {
                    // Each value must be a class name with a no-arg constructor that extends
                    // BaseReportModule. A failure is logged and the remaining modules still load.
                    val mo = Class.forName(module).newInstance() as BaseReportModule
                    reportModule.add(mo)
                } catch (e: Throwable) {
                    Log.e("初始化", it, e)
                }
            }
        }
    }

    @JvmStatic
    fun reportEvent(name: String, vararg value: Pair<String, String?>?) {
        BaseApp.instance.reportEvent(name, *value.filterNotNull().toTypedArray())
        if (reportModule.isEmpty()) return
        val ps = hashMapOf<String, String>()
        // Set before the caller's pairs, so a caller pair keyed "member" with a non-empty value
        // replaces it.
        ps["member"] = if (BaseApp.instance.isVip()) "1" else "0"
        if (value.isNotEmpty()) {
            value.forEach {
                // Modules never see null pairs or empty values, but BaseApp still receives empty
                // values.
                if (!it?.second.isNullOrEmpty()) ps[it!!.first] = it.second ?: ""
            }
        }
        Log.i("Report-APP", "event:$name    params:$ps")
        reportModule.forEach {
            try {
                it.report(name, ps)
            } catch (e: Throwable) {
            }
        }
    }

    @JvmStatic
    fun reportEventOnce(name: String, onceKey: String?, vararg value: Pair<String, String?>?) {
        // The key joins name and onceKey directly, so a null onceKey gives a key like "clicknull".
        if (mAnalyticsList.contains(name + onceKey)) return
        mAnalyticsList.add(name + onceKey)
        reportEvent(name, *value)
    }

    @JvmStatic
    fun reportEventOnceForPage(
        context: Context?,
        name: String,
        onceKey: String,
        vararg value: Pair<String, String?>?
    ) {
        // A page that implements ReportInterface handles the call itself. Other contexts use the
        // global once-list.
        if (context != null && context is ReportInterface) {
            context.reportEventOnce(name, onceKey, *value)
        } else {
            reportEventOnce(name, onceKey, *value)
        }
    }

    /**
     * After clearing, every one-time event can fire again.
     */
    fun clear() {
        mAnalyticsList.clear()
    }

    @JvmStatic
    private fun getApplicationMetaData(context: Context): Bundle? {
        return try {
            val pm = context.packageManager
            val packageName = context.packageName
            val info = pm.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            info.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Unlike reportEvent, this does not catch module exceptions.
     */
    fun init(context: Application, channel: String) {
        reportModule.forEach {
            it.init(context, channel)
        }
    }

    fun preInit(context: Application, channel: String) {
        reportModule.forEach {
            it.preInit(context, channel)
        }
    }

    fun setProfile(userId: String?, member: Boolean, force: Boolean = false) {
        // For example, userId "A" with member true gives "A-true". The comparison ignores case, so
        // "a-true" also counts as unchanged.
        val user = "$userId-$member"
        if (!force && user.equals(lastUserProfile, ignoreCase = true)) return
        lastUserProfile = user
        reportModule.forEach {
            try {
                it.setProfile(JSONObject().apply {
                    put("vita_user", userId ?: "")
                    put("vita_member", if (member) "1" else "0")
                })
            } catch (e: Throwable) {
            }
        }
    }
}
