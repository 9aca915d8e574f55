/*
 * Builds the settings screen: most switches flip a flag on CameraSetting or CameraProvider and
 * mirror it in the view's selected state, and other rows open web pages, activities or pop-ups.
 * initData fetches the operation slot on the IO dispatcher, keeps its first item in taskData and
 * then calls updateTaskCard. The user live-data observer calls updateUserInfo and updateTaskCard
 * again whenever the user changes. The date-stamp rows share CameraSetting.timeSample,
 * timeSampleValue and timeSampleOwnValue, where a timeSampleValue of -1 means system time;
 * refreshTimeSettings or updateTimeText must run after any of these change so the rows match.
 */
package com.tc.rm.ui

import ai.cs.vita.R
import ai.cs.vita.databinding.ActivitySettingLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.obtainStoragePermission
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import cdp.platform.core.socials.Socials
import cdp.platform.core.socials.SocialsPlatform
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.mt.base.Report
import com.mt.net.helper.ApiResponse2
import com.tc.rm.appupgrade.AppUpgrade
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.photo.PhotoDeleteListActivity
import com.tc.rm.camera.pop.TakeTipsPop
import com.tc.rm.camera.pop.TimeStylePop
import com.tc.rm.net.apiService
import com.tc.rm.task.TaskHelper
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import com.tc.rm.user.requireVip
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.VitaReport
import com.tc.rm.web.WebActivity
import com.tc.rm.web.WebUrls
import com.tc.rm.widget.time.DatePickerPop
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The task card's data: the items of the settings' operation slot (the card shows the first).
 */
private suspend fun loadTaskResult(): ApiResponse2<JSONArray?>? {
    // Any thrown error, such as a network failure, yields null and the card stays hidden.
    return runCatching { apiService.getOperation("setting-task") }.getOrNull()
}

class SettingActivity : BaseActivity<ActivitySettingLayoutBinding>() {

    /**
     * First item of the operation slot. It stays null when the load fails, the array is empty or
     * the item can't be read as an object, and while it is null updateTaskCard hides the card.
     */
    var taskData: JSONObject? = null

    override fun getPageName(): String {
        return "设置"
    }

    override fun getViewBinding(): ActivitySettingLayoutBinding {
        return ActivitySettingLayoutBinding.inflate(layoutInflater)
    }

    override fun initData() {
        super.initData()
        // The fetch runs on IO; the rest of the block resumes on the lifecycle scope's main
        // dispatcher, where views may be touched, and it is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                loadTaskResult()
            }

            // A null result, a failed response and null data all leave taskData null.
            if (result != null && result.isSuccess() && result.getData() != null) {
                val array = result.getData() as JSONArray

                if (!array.isEmpty()) {
                    // getJSONObject can throw when the first element isn't an object; the error is
                    // swallowed so the card simply stays hidden.
                    try {
                        taskData = array.getJSONObject(0)
                    } catch (_: Throwable) { }
                }
            }

            // Runs on every outcome, so a failed load still sets the card's visibility explicitly.
            updateTaskCard()
        }
    }

    override fun initView() {
        super.initView()

        // Only the view is hidden and nothing is stored, so a later updateTaskCard call, such as
        // on a user change, shows the card again.
        binding.taskClose.setOnClickListener {
            binding.taskGroup.visibility = View.GONE
        }

        binding.taskImage.setOnClickListener {
           TaskHelper.openTaskUrl(this@SettingActivity, taskData)
        }

        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.settingMute.setOnClickListener {
            CameraSetting.mute = !CameraSetting.mute
            binding.settingMute.isSelected = CameraSetting.mute
        }
        binding.settingMute.isSelected = CameraSetting.mute

        // Defaults to true when the key has never been written.
        binding.tuijian.isSelected = CameraProvider.getBoolean("app_tuijian", true)
        binding.tuijian.setOnClickListener {
            binding.tuijian.isSelected = !binding.tuijian.isSelected
            CameraProvider.putBoolean("app_tuijian", binding.tuijian.isSelected)
        }

        binding.kefu.setOnClickListener { //联系客服
            Socials.openCustomerService(
                this@SettingActivity,
                SocialsPlatform.Wechat,
                "YOUR_WECOM_CORP_ID@https://work.weixin.qq.com/kfid" +
                        "/YOUR_KF_ID"
            )
        }

        binding.settingAutoSave.apply {
            // Switching off applies at once. Switching on waits for the storage-permission
            // callback and returns if any permission was denied, so both the flag and the view
            // stay off.
            setOnClickListener {
                //自动保存
                if (CameraSetting.autoSave) {
                    CameraSetting.autoSave = !CameraSetting.autoSave
                    this@apply.isSelected = CameraSetting.autoSave
                } else {
                    obtainStoragePermission { _, denieds, _ ->
                        if (!denieds.isNullOrEmpty()) return@obtainStoragePermission
                        CameraSetting.autoSave = !CameraSetting.autoSave
                        this@apply.isSelected = CameraSetting.autoSave
                    }
                }
            }
            isSelected = CameraSetting.autoSave
        }

        binding.feedback.setOnClickListener {
            startActivity(Intent(this@SettingActivity, FeedBackActivity::class.java))
        }

        binding.settingOriginal.apply {
            setOnClickListener {
                if (CameraSetting.original) {
                    CameraSetting.original = !CameraSetting.original
                    this@apply.isSelected = CameraSetting.original
                    if (CameraSetting.original && !CameraSetting.showOriginalTips) {
                        //显示提示弹框
                        CameraSetting.showOriginalTips = true
                        TakeTipsPop(this@SettingActivity).open()
                    }
                } else {
                    // Turning the option on needs storage permission; a denial leaves it off.
                    obtainStoragePermission { _, denieds, _ ->
                        if (!denieds.isNullOrEmpty()) return@obtainStoragePermission
                        CameraSetting.original = !CameraSetting.original
                        this@apply.isSelected = CameraSetting.original
                        // The tips pop-up appears at most once, because showOriginalTips is set
                        // before it opens and checked first.
                        if (CameraSetting.original && !CameraSetting.showOriginalTips) {
                            //显示提示弹框
                            CameraSetting.showOriginalTips = true
                            TakeTipsPop(this@SettingActivity).open()
                        }
                    }
                }
            }
            isSelected = CameraSetting.original
        }
        binding.settingFrontImage.apply {
            setOnClickListener {
                CameraSetting.frontImage = !CameraSetting.frontImage
                this@apply.isSelected = CameraSetting.frontImage
            }
            isSelected = CameraSetting.frontImage
        }

        binding.settingCameraLine.apply {
            setOnClickListener {
                CameraSetting.cameraLine = !CameraSetting.cameraLine
                this@apply.isSelected = CameraSetting.cameraLine
            }
            isSelected = CameraSetting.cameraLine
        }

        // Toggling the date stamp shows or hides its three sub-rows and refreshes their text.
        binding.settingTime.setOnClickListener {
            CameraSetting.timeSample = !CameraSetting.timeSample
            refreshTimeSettings()
        }
        binding.settingTimeSystem.setOnClickListener {
            // -1 marks "use system time"; updateTimeText hides the custom date rows for it.
            CameraSetting.timeSampleValue = -1L
            binding.settingTimeOwn.isSelected = false
            binding.settingTimeSystem.isSelected = true
            updateTimeText()
        }
        binding.settingTimeOwn.setOnClickListener {
            // Reuses the last picked date if there is one; otherwise it falls back to now. For
            // example, with timeSampleOwnValue still -1, the stamp becomes the current time.
            CameraSetting.timeSampleValue =
                if (CameraSetting.timeSampleOwnValue != -1L) {
                    CameraSetting.timeSampleOwnValue
                } else {
                    System.currentTimeMillis()
                }
            binding.settingTimeOwn.isSelected = true
            binding.settingTimeSystem.isSelected = false
            updateTimeText()
        }
        // Exactly one of the two options is selected, matching the -1 rule.
        binding.settingTimeOwn.isSelected = CameraSetting.timeSampleValue != -1L
        binding.settingTimeSystem.isSelected = CameraSetting.timeSampleValue == -1L
        refreshTimeSettings()
        // timeEdit is visible only when timeSampleValue isn't -1, so the picker is always seeded
        // with a real time. A picked date is written to both fields, so switching to system time
        // and back restores it.
        binding.timeEdit.setOnClickListener {
            val pop = DatePickerPop(this@SettingActivity)
            pop.setOnDateChanged {
                CameraSetting.timeSampleValue = it
                CameraSetting.timeSampleOwnValue = it
                binding.settingTimeOwn.isSelected = true
                binding.settingTimeSystem.isSelected = false
                updateTimeText()
            }
            pop.setTimeValue(CameraSetting.timeSampleValue)
        }

        binding.settingUser.setOnClickListener {//用户协议
            WebActivity.start(this@SettingActivity, WebUrls.userAgreement(), "用户协议", true, false)
        }

        binding.settingPrivacy.setOnClickListener {//隐私政策
            WebActivity.start(this@SettingActivity, WebUrls.privacyPolicy(), "隐私政策", true, false)
        }
        binding.settingAbout.setOnClickListener {//关于我们
            startActivity(Intent(this@SettingActivity, AboutActivity::class.java))
        }
        binding.settingTimeStyle.setOnClickListener {//time style
            Report.reportEvent("set.timegeshi.ck")
            val pop = TimeStylePop(this@SettingActivity)
            pop.open()
        }

        // Keeps the header and the task card in step with login and VIP changes.
        UserManager.getInstance().getUserLive().observe(this) {
            updateUserInfo()
            updateTaskCard()
        }

        updateUserInfo()
        binding.vipGroup.setOnClickListener {//vip
            Report.reportEvent("set.vip.ck")
            // Permanent members (level 2) get a toast and stop there. Otherwise the page is
            // reported only for logged-in users, and requireVip handles the rest.
            if (UserManager.getInstance().getUser()?.vip_level == 2) {
                ToastUtil.showToast("您已经是尊贵的永久会员")
                return@setOnClickListener
            }
            if (UserManager.isLoggedIn()) {
                VitaReport.report(VitaReport.currentPageName())
            }
            requireVip(this@SettingActivity, "setting")
        }

        binding.userGroup.setOnClickListener {
            // Opens the account screen only when requireLogin returns true.
            if (requireLogin(this@SettingActivity)) {
                Report.reportEvent("set.denglu.ck")
                val intent = Intent(this@SettingActivity, SettingUserActivity::class.java)
                startActivity(intent)
            }
        }

        binding.settingVersion.setOnClickListener {
            binding.settingVersion.isEnabled = false
            AppUpgrade.checkUpdate(this@SettingActivity, true, true)
            binding.settingVersion.isEnabled = true
        }
        binding.settingVersionText.text = "v1.4.3"

        binding.delete.setOnClickListener {
            val intent = Intent(this, PhotoDeleteListActivity::class.java)
            startActivity(intent)
        }
    }

    private fun updateUserInfo() {
        // Logged-out users get the guest header and return early. A logged-in state with a null
        // user leaves the views unchanged.
        if (!UserManager.getInstance().isLoggedIn()) {
            binding.userHead.visibility = View.GONE
            binding.userName.text = "未登录访客"
            binding.vipDetail.text = "解锁全部相机，玩转各种风格"
            binding.vipButton.visibility = View.VISIBLE
            binding.vipButton.text = "成为会员"
            return
        }
        UserManager.getInstance().getUser()?.let { userData ->
            binding.userHead.visibility = View.VISIBLE
            binding.userName.text = userData.name
            Glide.with(this).load(userData.avatar).into(binding.userHead)

            Glide.with(binding.root.context)
                .load(userData.avatar.orEmpty())
                .placeholder(R.mipmap.ic_default_head)
                .error(R.mipmap.ic_default_head)
                .transform(CircleCrop())
                .into(binding.userHead)

            // A null level counts as 0 and falls into the non-member branch. Level 1 shows the
            // expiry time and a renew button; level 2 hides the button.
            when (userData.vip_level ?: 0) {
                1 -> {
                    binding.vipDetail.text = "到期时间：${userData.vipExpiredTime}"
                    binding.vipButton.visibility = View.VISIBLE
                    binding.vipButton.text = "立即续费"
                }

                2 -> {
                    //永久会员
                    binding.vipDetail.text = "永久会员"
                    binding.vipButton.visibility = View.GONE
                }

                else -> {
                    //非会员
                    binding.vipDetail.text = "解锁全部相机，玩转各种风格"
                    binding.vipButton.visibility = View.VISIBLE
                    binding.vipButton.text = "成为会员"
                }
            }
        }
    }

    private fun refreshTimeSettings() {
        binding.settingTime.isSelected = CameraSetting.timeSample
        // The three sub-rows share one visibility, driven by the date-stamp flag.
        if (CameraSetting.timeSample) {
            binding.settingTimeStyle.visibility = View.VISIBLE
            binding.settingTimeSystemGroup.visibility = View.VISIBLE
            binding.settingTimeOwnGroup.visibility = View.VISIBLE
        } else {
            binding.settingTimeSystemGroup.visibility = View.GONE
            binding.settingTimeOwnGroup.visibility = View.GONE
            binding.settingTimeStyle.visibility = View.GONE
        }
        updateTimeText()
    }

    private fun updateTimeText() {
        val isTimeSample = CameraSetting.timeSample
        // With the date stamp off, the texts are left as they are, since their rows are hidden
        // anyway.
        if (!isTimeSample) return

        // Today's date is formatted again on each call, so it stays current only as often as this
        // method runs.
        binding.sysTimeText.text =
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(System.currentTimeMillis())
        // For system time, the custom date and its edit button are hidden; otherwise
        // timeSampleValue is shown as yyyy/MM/dd.
        if (CameraSetting.timeSampleValue == -1L) {
            binding.timeEdit.visibility = View.GONE
            binding.timeText.visibility = View.GONE
        } else {
            binding.timeEdit.visibility = View.VISIBLE
            binding.timeText.visibility = View.VISIBLE
            binding.timeText.text = SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
            ).format(CameraSetting.timeSampleValue)
        }
    }

    private fun updateTaskCard() {
        val user = UserManager.getInstance()
        val isVip = user.isVip()

        // The card is shown only to non-VIP users when task data exists. A VIP user or a missing
        // item hides it.
        if (!isVip && taskData != null) {
            Glide.with(binding.taskImage).load(taskData!!.getString("image")).into(binding.taskImage)
            binding.taskGroup.visibility = View.VISIBLE
            val closable = taskData!!.getIntValue("closable")
            // The close button appears only when closable is 1; any other value, including a
            // missing key, hides it.
            binding.taskClose.visibility = if (closable == 1) View.VISIBLE else View.GONE

            // If the id can't be read, the report uses -1 instead of failing.
            val id = taskData!!.runCatching {
                getIntValue("id")
            }.getOrElse { -1 }

            // Called each time the card is shown. Whether repeated calls produce repeated events
            // depends on Report.reportEventOnce.
            Report.reportEventOnce("activity.im", "setting",
                "position" to "setting",
                "id" to id.toString(),
            )

        } else {
            binding.taskGroup.visibility = View.GONE
        }
    }

}
