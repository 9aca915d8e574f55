/*
 * Shows a centered dialog congratulating the user on a task reward. Pressing okay passes true to
 * popWithResult and pressing cancel passes false. withTask must be called before onCreate runs,
 * because task is read only there to fill the title and content. Reward type 1 describes a camera
 * by its name. Every other type, including a missing type read as 0, describes a VIP grant by its
 * number of days.
 */
package com.tc.rm.pop

import ai.cs.vita.R
import ai.cs.vita.databinding.TaskRewardDialogLayoutBinding
import ai.tc.core.widget.ScopeCenterPop

import android.content.Context

import com.alibaba.fastjson.JSONObject

class TaskRewardDialog(val ctx: Context) : ScopeCenterPop<Boolean>(ctx) {
    var task: JSONObject? = null

    val binding by lazy {
        TaskRewardDialogLayoutBinding.bind(popupImplView)
    }

    fun withTask(task: JSONObject): TaskRewardDialog {
        this.task = task
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.task_reward_dialog_layout
    }

    override fun onCreate() {
        super.onCreate()

        // With no task or no reward object, the texts set by the layout remain, but the buttons
        // are still wired.
        task?.apply {
            val reward = getJSONObject("reward")
            reward?.apply {
                val type = getIntValue("type")

                when (type) {
                    1 -> {
                        //获得相机奖励
                        val camera = getJSONObject("camera")
                        camera?.apply {
                            binding.title.text = "恭喜获得\"${getString("name")}\"相机奖励"
                            binding.content.text =
                                "你发布的作品已审核通过\n获得\"${getString("name")}\"相机奖励"
                        }
                    }
                    else -> {
                        //获得会员奖励
                        val vip = getJSONObject("vip")
                        vip?.apply {
                            // A missing days field reads as 0, giving a zero-day message.
                            binding.title.text = "恭喜获得${getIntValue("days")}天VIP奖励"
                            binding.content.text =
                                "你发布的作品已审核通过\n获得${getIntValue("days")}天会员奖励"
                        }
                    }
                }
            }
        }

        binding.cancel.setOnClickListener {
            popWithResult(false)
        }
        binding.okay.setOnClickListener {
            popWithResult(true)
        }
    }
}
