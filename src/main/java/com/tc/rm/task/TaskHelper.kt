/*
 * Records which task links a user has opened and shows rewards for finished tasks. Read flags live
 * in a multi-process MMKV store under "read_<k>", where k is the "_k" query parameter of a link.
 * markRead and markReadTrimmed write a flag and post k to readLiveData so observers can refresh,
 * and isRead reads the same key. checkTask fetches pending tasks off the main thread, shows a
 * dialog and claims each task whose status is 3, then refreshes the user.
 */
package com.tc.rm.task

import ai.tc.core.BaseActivity
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.mt.base.Report
import com.tc.rm.net.apiService
import com.tc.rm.pop.TaskRewardDialog
import com.tc.rm.user.UserManager
import com.tc.rm.web.WebActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object TaskHelper {
    /**
     * Multi-process mode lets other processes of the app see the same read flags.
     */
    private val activityCache = MMKV.mmkvWithID("activity_cache_data", MMKV.MULTI_PROCESS_MODE)
    /**
     * postValue allows callers on any thread to publish a newly read key.
     */
    private val readEvents = MutableLiveData<String>()

    val readLiveData: MutableLiveData<String>
        get() = readEvents

    fun checkTask(activity: BaseActivity<*>) {
        activity.lifecycleScope.launch {
            checkTaskReal(activity)
        }
    }

    /**
     * Does nothing when logged out or when the request throws, because runCatching turns any
     * failure into null.
     */
    suspend fun checkTaskReal(activity: BaseActivity<*>) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return
        }

        val resp = withContext(Dispatchers.IO) {
            kotlin.runCatching {
                apiService.getPendingRewardTasks()
            }.getOrNull()
        }

        if (resp?.isSuccess == true) {
            val data = resp.data
            if (data?.isNotEmpty() == true) {
                for (i in 0 until data.size) {
                    val taskData = data.getJSONObject(i)
                    val status = taskData.getIntValue("status")
                    // The dialog is shown before the claim request, and the claim result is
                    // ignored.
                    if (status == 3) {
                        TaskRewardDialog(activity).withTask(taskData).showResult()
                        withContext(Dispatchers.IO) {
                            kotlin.runCatching {
                                val req = JSONObject()
                                req["taskId"] = taskData.getIntValue("id")
                                apiService.claimReward(req)
                            }.getOrNull()
                        }
                    }
                }

                // Runs once after the loop whenever the list is non-empty, even if no entry had
                // status 3.
                UserManager.getInstance().refreshUser()
            }
        }
    }

    fun markRead(url: String) {
        val uri = kotlin.runCatching {
            Uri.parse(url)
        }.getOrNull()
        val k = kotlin.runCatching {
            uri?.getQueryParameter("_k")
        }.getOrNull()

        if (k.isNullOrEmpty()) {
            return
        }

        if (k.endsWith("_c")) {
            //以_c结尾的不加已读标记
            return
        }
        activityCache.putBoolean("read_$k", true)
        readEvents.postValue(k)
    }

    fun openTaskUrl(ctx: Context, taskData: JSONObject?) {
        if (taskData != null) {
            val action = taskData.getString("action")
            // Falls back to -1 if reading the id throws, so the click event still gets reported.
            val taskId = runCatching {
                taskData.getIntValue("id")
            }.getOrDefault(-1)
            // Reported before the null check, so clicks on tasks without an action are still
            // counted.
            Report.reportEvent(
                "acitivty.ck",
                "position" to taskData.getString("slotId"),
                "id" to taskId.toString()
            )
            if (action == null) {
                return
            }
            markRead(action)
            WebActivity.start(ctx, action, "", false, false)
        }
    }

    fun markReadTrimmed(url: String) {
        val uri = kotlin.runCatching {
            Uri.parse(url)
        }.getOrNull()
        var k = kotlin.runCatching {
            uri?.getQueryParameter("_k")
        }.getOrNull()

        if (k.isNullOrEmpty()) {
            return
        }

        if (k.endsWith("_c")) {
            // The suffix is stripped rather than skipped, so "abc_c" marks "read_abc". A bare "_c"
            // becomes empty and is rejected below.
            k = k.substring(0, k.length - "_c".length)
        }
        if (k.isNullOrEmpty()) {
            return
        }
        activityCache.putBoolean("read_$k", true)
        readEvents.postValue(k)
    }

    /**
     * A null or empty link, or one without "_k", counts as read. A key ending in "_c" is stripped
     * to match markReadTrimmed, so an "abc_c" link is read once "abc" is marked.
     */
    fun isRead(k: String?): Boolean {
        if (k.isNullOrEmpty()) {
            return true
        }
        val uri = kotlin.runCatching {
            Uri.parse(k)
        }.getOrNull()
        var key = kotlin.runCatching {
            uri?.getQueryParameter("_k")
        }.getOrNull()
        if (key.isNullOrEmpty()) {
            return true
        }
        if (key.endsWith("_c")) {
            key = key.substring(0, key.length - "_c".length)
        }
        if (key.isNullOrEmpty()) {
            return true
        }
        return activityCache.getBoolean("read_$key", false)
    }
}
