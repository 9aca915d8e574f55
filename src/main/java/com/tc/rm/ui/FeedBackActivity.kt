/*
 * Collects a feedback message and a contact string, checks that neither is empty, and submits both
 * as a JSON object through apiService on the IO dispatcher. A loading indicator covers the
 * request. On success the screen toasts and closes; otherwise it shows the server's msg or a
 * generic network error. Text watchers keep live character counters beside each field.
 */
package com.tc.rm.ui

import ai.cs.vita.databinding.ActivityFeedBackFacePageLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.tc.rm.net.apiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 反馈页面
 */
class FeedBackActivity : BaseActivity<ActivityFeedBackFacePageLayoutBinding>() {

    override fun getViewBinding() = ActivityFeedBackFacePageLayoutBinding.inflate(layoutInflater)

    override fun getPageName(): String = "反馈"

    override fun initView() {
        super.initView()
        binding.actionBarBack.setOnClickListener {
            finish()
        }

        binding.commit.setOnClickListener {
            val content = binding.contentEdit.text.toString()
            // Content is checked before phone, so if both are empty only the content prompt
            // appears; text is not trimmed, so whitespace-only input passes.
            if (content.isEmpty()) {
                ToastUtil.showToast("请输入具体原因")
                return@setOnClickListener
            }

            val phone = binding.phoneEdit.text.toString()
            if (phone.isEmpty()) {
                ToastUtil.showToast("请输入联系方式")
                return@setOnClickListener
            }
            showLoading()
            lifecycleScope.launch {
                val returnModel = withContext(Dispatchers.IO) {
                    // Any exception from building or sending the request becomes null, which leads
                    // to the generic network-error toast below.
                    runCatching {
                        JSONObject().apply {
                            put("Contact", phone)
                            put("Content", content)
                        }.run {
                            apiService.submitFeedback(this)
                        }
                    }.getOrElse { null }
                }
                // Runs on the main thread after withContext returns, so the indicator is hidden
                // whether the request succeeded or failed.
                hideLoading()
                if (returnModel?.isSuccess() == true) {
                    ToastUtil.showToast("提交成功")
                    finish()
                    return@launch
                }

                // A response with a non-empty msg is shown as is; a null response or an empty msg
                // gets the fallback text.
                val msg = returnModel?.msg
                if (msg.isNullOrEmpty()) {
                    ToastUtil.showToast("网络异常，请稍后重试")
                    return@launch
                }
                ToastUtil.showToast(msg)
            }
        }

        binding.contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the length after each edit, so 12 characters shows "12/200"; this only
                // displays the count.
                binding.inputCount.text = "${binding.contentEdit.text.length}/200"
            }
        })

        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Same counter for the contact field, for example "11/50".
                binding.numberCount.text = "${binding.phoneEdit.text.length}/50"
            }

        })
    }
}
