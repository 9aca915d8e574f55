/*
 * Account settings screen: initView wires the back, logout, account-deletion and copy buttons, and
 * shows the user's union_id. Logout and deletion each wait for a confirmation dialog inside
 * lifecycleScope. They then run their network call on Dispatchers.IO, wrapped in runCatching, and
 * finally clear the session through UserManager and close the screen. Logout clears local state
 * whatever the server returns, whereas deletion does so only on a successful response.
 */
package com.tc.rm.ui

import ai.cs.vita.databinding.ActivitySettingUserLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.CommonUtil
import ai.tc.core.util.ToastUtil
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.mt.base.Report
import com.mt.net.helper.messageOrDefault
import com.tc.rm.net.apiService
import com.tc.rm.pop.TipsCommDialog
import com.tc.rm.pop.TipsDialog
import com.tc.rm.user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingUserActivity : BaseActivity<ActivitySettingUserLayoutBinding>() {


    fun onBackClick(view: View) { finish() }

    fun onLogoutClick(view: View) {
        lifecycleScope.launch {
            val confirmed = TipsDialog(this@SettingUserActivity)
                .setMessage("确定退出登录？")
                .setConfirmText("退出登录")
                .showResult()
            // Anything other than an explicit true, including a null result, leaves the flow
            // without doing anything.
            if (confirmed != true) return@launch
            // 即使网络失败也一定清状态。
            val res = withContext(Dispatchers.IO) {
                // runCatching turns any exception into null, and the result is never inspected, so
                // the local logout below runs on every confirmed attempt.
                runCatching { apiService.logout() }.getOrNull()
            }
            Report.reportEvent("user.logout")
            UserManager.getInstance().logout()
            finish()
        }
    }

    fun onDestroyClick(view: View) {
        lifecycleScope.launch {
            val confirmed = TipsCommDialog(this@SettingUserActivity)
                .setMessage("账号系统仅限于用户同步微信支付及帮助找回付费信息。注销后，您账号上的内购信息将丢失，且无法被找回。")
                .setTitle("确定要注销账号吗?")
                .setConfirmText("注销账号")
                .showResult()
            if (confirmed != true) return@launch
            val res = withContext(Dispatchers.IO) {
                runCatching { apiService.destroyAccount() }.getOrNull()
            }
            // A null res, from a caught exception, fails this check just like an unsuccessful
            // response, so messageOrDefault is called on a nullable receiver and must supply the
            // fallback text.
            if (res?.isSuccess() == true) {
                Report.reportEvent("user.destroy")
                UserManager.getInstance().logout()
                finish()
            } else {
                ToastUtil.showToast(res.messageOrDefault())
            }
        }
    }

    fun onCopyUuidClick(view: View) {
        val info = JSONObject().apply {
            // With no signed-in user the id is written as an empty string rather than left out.
            put("id", UserManager.getInstance().getUser()?.union_id ?: "")
            put("brand", android.os.Build.BRAND)
            put("model", CommonUtil.getDeviceModel())
            put("os", "Android ${android.os.Build.VERSION.RELEASE}")
        }
        // Any Throwable from getting the service, the cast or setting the clip is turned into
        // false, so the user sees the failure toast instead of a crash.
        val copied = try {
            val cm = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                    as android.content.ClipboardManager
            cm.setPrimaryClip(android.content.ClipData.newPlainText("label", info.toJSONString()))
            true
        } catch (e: Throwable) { false }
        ToastUtil.showToast(if (copied) "复制成功" else "复制失败")
    }

    override fun getViewBinding(): ActivitySettingUserLayoutBinding {
        return ActivitySettingUserLayoutBinding.inflate(layoutInflater);
    }

    override fun getPageName(): String {
        return "设置账号"
    }

    override fun initView() {
        super.initView()

        binding.ivBack.setOnClickListener(this::onBackClick)
        binding.loginout.setOnClickListener(this::onLogoutClick)
        binding.destroy.setOnClickListener(this::onDestroyClick)
        // Shows empty text when no user is signed in.
        binding.userId.text = UserManager.getInstance().getUser()?.union_id ?: ""
        binding.copyUuid.setOnClickListener(this::onCopyUuidClick)

    }

}
