/*
 * Finds the name of the running process and checks it against an expected name. resolveProcessName
 * reads /proc/<pid>/cmdline first and falls back to the ActivityManager's list of running
 * processes. It caches a non-empty result in the companion's processName, so later calls skip both
 * lookups. isCurrentProcess resolves the name through the app instance and compares it.
 */
package com.tc.rm.util

import ai.tc.core.BaseApp
import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class ProcessManager {
    companion object {
        /**
         * Cached name of the current process.
         */
        var processName: String? = null

        /**
         * 获取进程名称
         */
        fun resolveProcessName(context: Context): String? {
            //缓存进程名称
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
            //优先从进程文件中获取进程名称
            try {
                // cmdline holds the arguments split by NUL bytes, usually with no newline.
                // readLine therefore returns the whole content, and the trim predicate drops every
                // char at or below space, trailing NULs included. A null line throws and ends in
                // the fallback after the catch.
                val file = File("/proc/" + android.os.Process.myPid() + "/" + "cmdline")
                val mBufferedReader = BufferedReader(FileReader(file))
                processName = mBufferedReader.readLine().trim { it <= ' ' }
                mBufferedReader.close()
                //如果第一种方式没有获取到则再判断使用上下文进程管理器
                if (TextUtils.isEmpty(processName)) {
                    processName = getProcessNameFromActivityManager(context)
                }
                return processName
            } catch (e: Exception) {
                e.printStackTrace()
            }
            processName = getProcessNameFromActivityManager(context)
            return processName
        }

        /**
         * 从进程列表中查询当前进程的名称
         */
        private fun getProcessNameFromActivityManager(context: Context): String {
            // Returns an empty string, never null, when the list is missing, has no entry for this
            // pid or the lookup throws. The caller still stores that empty string, but it fails
            // the isEmpty check, so the next call tries again.
            try {
                val pid = android.os.Process.myPid()
                val activityManagerService =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val appProcessList = activityManagerService.runningAppProcesses
                if (appProcessList == null || appProcessList.size <= 0) {
                    return ""
                }
                for (appProcess in appProcessList) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName
                    }
                }
            } catch (e: Throwable) {
                return ""
            }
            return ""
        }

        fun isCurrentProcess(processName: String?): Boolean {
            val globalProcName =
                resolveProcessName(BaseApp.instance) ?: return true
            return if (processName == null) {
                // With no name given, the process counts as current when its name has no colon,
                // which Android uses for secondary processes such as pkg:service.
                !globalProcName.contains(":")
            } else {
                // This is a prefix match: asking for com.app is also true inside com.app:remote.
                globalProcName.startsWith(processName)
            }
        }
    }

}
