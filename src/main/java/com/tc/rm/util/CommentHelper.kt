/*
 * Decides when to show a CommentPop prompt, keeping its state in a multi-process MMKV store.
 * tryShowComment is the entry point. Before any prompt has been shown, VIP users go straight to
 * showComment, while other users need a five-day streak. After a prompt, another one needs 30 days
 * and an uncleared need_next_comment flag. showComment then checks the enable flag and date
 * window, records the show time and displays the pop.
 */
package com.tc.rm.util

import ai.tc.core.BaseActivity
import com.alibaba.fastjson.JSONObject
import com.tc.rm.pop.CommentPop
import com.tc.rm.user.UserManager
import com.tencent.mmkv.MMKV
import java.util.Calendar

object CommentHelper {
    private val mKv = MMKV.mmkvWithID("comment_config_cache", MMKV.MULTI_PROCESS_MODE)

    /**
     * Once this is false, the after-first-show branch of tryShowComment always returns false.
     */
    fun clearNextCommentFlag() {
        mKv.putBoolean("need_next_comment", false)
    }

    private suspend fun showComment(
        comment: JSONObject?,
        activity: BaseActivity<*>
    ): Boolean {
        if (comment == null) {
            return false
        }
        if (comment.getBooleanValue("enable").not()) {
            return false
        }

        val today = Calendar.getInstance()

        val startDate = comment.getString("start_date")
        val endDate = comment.getString("end_date")
        // A missing date leaves that side of the window open, and with both dates missing no date
        // check applies. Only the end-only branch ignores parse errors, so a bad end_date there
        // still lets the prompt show.
        when {
            startDate.isNullOrEmpty() -> {
                if (endDate.isNullOrEmpty().not()) {
                    runCatching {
                        val cal = endDate.parseCalendar()
                        val days = today.daysBetween(cal)
                        if (days < 0) {
                            // 已经结束
                            return false
                        }
                    }
                }
            }

            endDate.isNullOrEmpty() -> {
                val startCal = startDate.parseCalendar()
                val days = today.daysBetween(startCal)
                if (days > 0) {
                    //未到气候
                    return false
                }
            }
            else -> {
                val startCal = startDate.parseCalendar()
                val endCal = endDate.parseCalendar()

                if (today.daysBetween(endCal) < 0) {
                    // 已经结束
                    return false
                }

                val startDays = today.daysBetween(startCal)
                if (startDays > 0) {
                    //未到气候
                    return false
                }
            }
        }

        // Setting last_show_time moves later calls into the 30-day branch, and removing the streak
        // keys resets the non-VIP count.
        mKv.putLong("last_show_time", System.currentTimeMillis())
            .remove("continuousDay")
            .remove("lastContinuousTime")

        CommentPop(activity).show(comment)

        return true
    }

    suspend fun tryShowComment(activity: BaseActivity<*>, comment: JSONObject): Boolean {
        val lastShowTime = mKv.getLong("last_show_time", -1L)
        val isVip = UserManager.getInstance().isVip()
        if (lastShowTime == -1L) {
            if (isVip) {
                return showComment(comment, activity)
            } else {
                //未开通VIP，但是累计连续5天
                val lastContinuousTime = mKv.getLong("lastContinuousTime", -1L)
                // The default of 1 makes the first recorded day count as day one.
                var continuousDay = mKv.getInt("continuousDay", 1)
                val lastCal = Calendar.getInstance().apply {
                    timeInMillis = lastContinuousTime
                }
                // The streak changes at most once per day, so repeat calls on the same day keep
                // the stored count.
                if (lastCal.isToday().not()) {
                    val today = Calendar.getInstance()
                    // A result of -1 means yesterday. For example, a streak of 4 recorded
                    // yesterday becomes 5, which reaches the threshold.
                    continuousDay = if (today.daysBetween(lastCal) == -1L) {
                        //连续
                        continuousDay + 1
                    } else {
                        //时间跨度超过一天
                        1
                    }
                    mKv.putLong("lastContinuousTime", System.currentTimeMillis())
                        .putInt("continuousDay", continuousDay)
                }

                if (continuousDay >= 5) {
                    return showComment(comment, activity)
                }
                return false
            }
        } else {
            if (mKv.getBoolean("need_next_comment", true).not()) {
                return false
            }
            val lastCal = Calendar.getInstance().apply {
                timeInMillis = lastShowTime
            }
            val today = Calendar.getInstance()
            // The arguments are in the reverse order of the other calls, so the elapsed days come
            // out positive. An attempt made after this still passes through showComment's checks.
            val intervalDay = lastCal.daysBetween(today)
            if (intervalDay >= 30) {
                //弹出过 并且已经过了30天
                return showComment(comment, activity)
            }
            return false
        }
    }
}
