/*
 * Collects app events as JSON, buffers them in a native DataReporter and posts the batches it
 * hands back to a server. initReporter must run first: it builds the reporter with a callback into
 * reportToServer, configures it and starts it. Until then nativeReporter is null, so addEvent and
 * wakeUp do nothing. The shared instance owns the reporter, so releaseReporter clears it for every
 * caller.
 */
package com.tc.rm.net

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.iget.datareporter.DataReporter
import com.mt.net.helper.BaseResponse
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReportVitaHelper {

    companion object {
        /**
         * Created lazily on first access and shared by all callers.
         */
        val instance: ReportVitaHelper by lazy { ReportVitaHelper() }
    }

    var nativeReporter: DataReporter? = null
    /**
     * Generated once per process and passed to makeDataReporter.
     */
    val uuid: String by lazy { UUID.randomUUID().toString() }
    val key = "data_report"

    fun initReporter(app: Context) {
        val reportPath = File(app.filesDir, "reportDir/datareport")
        // If a setter throws, nativeReporter stays assigned but start is skipped.
        try {
            // The lambda's key is the Long batch id, shadowing the String field of the same name.
            nativeReporter = DataReporter.makeDataReporter(uuid, reportPath.toString(), key) { key, data ->
                reportToServer(key, data)
            }
            nativeReporter?.let {
                it.setReportCount(20)
                it.setReportingInterval(10000L)
                it.setExpiredTime(4320000L)
                // 20 * 1024 gives 20480.
                it.setFileMaxSize(20 * 1024)
                it.setRetryInterval(20L)
            }
            nativeReporter?.start()
        } catch (_: Throwable) {
        }
    }

    fun releaseReporter() {
        if (nativeReporter != null) {
            try {
                DataReporter.releaseDataReporter(nativeReporter)
                // Cleared only after release returns; if release throws, the old reporter is kept.
                nativeReporter = null
            } catch (_: Throwable) {
            }
        }
    }

    fun wakeUp() {
        try {
            nativeReporter?.reaWaken()
        } catch (_: Throwable) {
        }
    }

    fun addEvent(eventName: String, vararg value: Pair<String, String?>) {
        val eventObj = JSONObject()
        eventObj["name"] = eventName
        // Whole seconds: 12345 ms becomes 12.
        eventObj["time"] = System.currentTimeMillis() / 1000
        if (value.isNotEmpty()) {
            val params = JSONObject()
            value.forEach {
                // Null values become empty strings, and a repeated name keeps the last pair's
                // value.
                params[it.first] = it.second ?: ""
            }
            eventObj["params"] = params
        }
        // The event is built before the launch, so its time reflects the call, while push runs off
        // the caller's thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                nativeReporter?.push(eventObj.toString().toByteArray())
            } catch (_: Throwable) {
            }
        }
    }

    // An empty batch is acknowledged right away; otherwise the parsed events are sent to the server.
    private fun reportToServer(key: Long, data: Array<ByteArray>?) {
        if (data == null || data.isEmpty()) {
            try {
                nativeReporter?.uploadSucess(key)
            } catch (_: Throwable) {
            }
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            val eventList = arrayListOf<JSONObject>()
            // Entries that fail to parse are dropped, and the batch is still sent if any entry
            // parses.
            data.forEach {
                try {
                    val jsonStr = String(it)
                    val jsonObj: JSONObject? = JSON.parseObject(jsonStr)
                    if (jsonObj != null) {
                        eventList.add(jsonObj)
                    }
                } catch (_: Throwable) {
                }
            }
            if (eventList.isEmpty()) {
                try {
                    nativeReporter?.uploadFailed(key)
                } catch (_: Throwable) {
                }
                return@launch
            }
            val eventArray = JSONArray()
            eventArray.addAll(eventList)
            val json = JSONObject()
            json["appId"] = "YOUR_APP_ID"
            json["events"] = eventArray
            // Stays null when the request throws, which leads to the failure branch.
            var reportRet: BaseResponse? = null
            try {
                reportRet = reportService.reportEvent(json)
            } catch (_: Throwable) {
            }
            if (reportRet != null && reportRet.isSuccess()) {
                try {
                    nativeReporter?.uploadSucess(key)
                } catch (_: Throwable) {
                }
            } else {
                try {
                    nativeReporter?.uploadFailed(key)
                } catch (_: Throwable) {
                }
            }
        }
    }
}
