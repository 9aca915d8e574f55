/*
 * Shows a VIP purchase screen whose goods list and pay-way views are filled from VipHelper, first
 * from the cached goods and then from a synchronous reload. A purchase goes through checkPay,
 * which needs the privacy box ticked or the dialog accepted, and then through pay, which passes
 * the selected goods and pay way to PayHelper. A successful payment closes the activity. The
 * remote vip_config decides whether tapping a goods item starts payment or whether the use button
 * does. Entry and buy clicks are reported with the camera label and the source.
 */
package com.tc.rm.vip

import ai.cs.vita.databinding.VipLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.mt.base.Report
import com.tc.rm.camera.CameraViewModel
import com.tc.rm.model.CameraModel
import com.tc.rm.model.VipModel
import com.tc.rm.pay.PayHelper
import com.tc.rm.pop.VipPrivacyDialog
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.OnlineParams
import com.tc.rm.util.VitaReport
import com.tc.rm.web.WebActivity
import com.tc.rm.web.WebUrls
import kotlinx.coroutines.launch

class VipActivity : BaseActivity<VipLayoutBinding>() {

    /**
     * Created on first payment; its success callback finishes this screen.
     */
    val payHelper by lazy {
        PayHelper(this).apply {
            success = {
                finish()
            }
        }
    }
    /**
     * Source tag for reports, "other" when the intent has no from_key extra.
     */
    val fromKey by lazy {
        intent?.getStringExtra("from_key") ?: "other"
    }
    val cameraName by lazy {
        intent?.getStringExtra("camera_Name")
    }

    /**
     * Read once when the activity is constructed; cameraLabel uses its name only when the
     * camera_Name extra is null or empty.
     */
    var curCamera: CameraModel = CameraProvider.getCurrentCamera()
    val vipConfig: JSONObject? by lazy {
        OnlineParams.getJsonConfig("vip_config")
    }

    /**
     * 是否勾选隐私
     */
    val isSelectPrivacy: Boolean by lazy {
        // With no vip_config this is false, so the checkbox starts unticked.
        vipConfig?.getBooleanValue("privacy") ?: false
    }

    /**
     * 是否点击商品支付
     */
    val isClickGood: Boolean by lazy {
        // With no vip_config this is true: tapping a goods item pays directly and the use button
        // is hidden.
        vipConfig?.getBooleanValue("goodClick") ?: true
    }

    /**
     * 商品选中
     */
    val goodsSelect: Int by lazy {
        // With no vip_config this is Int.MAX_VALUE; it is passed to setGoods with each goods list.
        vipConfig?.getIntValue("goods_select") ?: Int.MAX_VALUE
    }

    val cameraLabel: String?
        get() = if (cameraName.isNullOrEmpty()) curCamera.name else cameraName

    override fun getPageName(): String = ""

    override fun getViewBinding() = VipLayoutBinding.inflate(layoutInflater)

    /**
     * Keeps the pay-way view matched to the selected goods, so it runs after every list load and
     * selection change.
     */
    private fun updatePayWay() {
        binding.payWay.bindGoods(binding.payGood.selectModel)
    }

    override fun initData() {
        super.initData()
        // Fills the list twice: cached goods for immediate display, then the loadPaySync result,
        // which replaces the list even when empty after showing a toast.
        lifecycleScope.launch {
            binding.payGood.setGoods(
                VipHelper.instance.vipGoods,
                goodsSelect
            )
            updatePayWay()
            val goods = VipHelper.instance.loadPaySync()
            if (goods.isNullOrEmpty()) ToastUtil.showToast("")
            binding.payGood.setGoods(goods, goodsSelect)
            updatePayWay()
        }
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.useButton.setOnClickListener { onUseClick(it) }
    }

    override fun initView() {
        super.initView()

        binding.agreeCheck.setOnClickListener { view -> onAgreeClick(view) }
        binding.privacy.setOnClickListener { view -> onPrivacyClick(view) }
        updatePayWay()

        Report.reportEvent(
            "vip.enter",
            "adapted" to if (CameraViewModel.adaptedPhone) "1" else "0",
            "camera" to cameraLabel,
            "source" to fromKey
        )

        if (isSelectPrivacy) {
            binding.agreeCheck.isSelected = true
        }
        // In direct mode the button is INVISIBLE and keeps its space, while the bottom area is
        // GONE.
        if (isClickGood) {
            binding.useButton.visibility = View.INVISIBLE
            binding.hasButtonBottom.visibility = View.GONE
        } else {
            binding.useButton.visibility = View.VISIBLE
            binding.hasButtonBottom.visibility = View.VISIBLE
        }
        binding.payGood.setGoodChange {
            updatePayWay()
            // In direct mode a selection both reports the click and starts checkPay and pay.
            if (isClickGood) {
                binding.payGood.selectModel?.let { goods ->
                    binding.payWay.payWay?.takeIf { it.isNotEmpty() }?.let { way ->
                        Report.reportEvent(
                            "vip.buy.item.ck",
                            "adapted" to if (CameraViewModel.adaptedPhone) "1" else "0",
                            "camera" to cameraLabel,
                            "source" to fromKey,
                            "way" to way,
                            "goods" to goods.goods_name
                        )
                    }
                }
                lifecycleScope.launch {
                    checkPay()?.let { productInfo ->
                        pay(productInfo)
                    }
                }
            }
        }

        Glide.with(this).asGif().load("file:///android_asset/anim/vip_live_photo_anim.gif")
            .into(binding.vipLivePhoto)

    }

    /**
     * Returns the selected goods only once privacy is accepted; a ticked box skips the dialog, and
     * a null dialog result counts as a refusal.
     */
    private suspend fun checkPay(): VipModel? {
        var checkPrivacy: Boolean? = binding.agreeCheck.isSelected
        if (checkPrivacy != true) {
            checkPrivacy = VipPrivacyDialog(this).showResult()
        }
        if (checkPrivacy == true) {
            binding.agreeCheck.isSelected = true
        }
        if (checkPrivacy == true) {
            return binding.payGood.selectModel
                ?: run {
                    // An empty list means loading failed, so the whole initData runs again,
                    // reloading goods and setting the click listeners once more.
                    if (binding.payGood.goodList.isEmpty()) {
                        ToastUtil.showToast("")
                        initData()
                    } else {
                        ToastUtil.showToast("请选择需要支付的商品")
                    }
                    null
                }
        }
        return null
    }

    /**
     * Reports the current page before paying; payment starts only with a non-empty pay way,
     * otherwise a toast asks for one.
     */
    private suspend fun pay(productInfo: VipModel) {
        VitaReport.report(VitaReport.currentPageName())
        val payWay: String? = binding.payWay.payWay
        payWay.takeIf { it.isNullOrEmpty().not() }?.let {
            payHelper.pay(it, productInfo.goods_id, productInfo.goods_name)
        } ?: run {
            ToastUtil.showToast("请选择支付方式")
        }
    }

    /**
     * 返回
     */
    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    /**
     * 使用
     */
    private fun onUseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // The report needs both goods and a pay way, but the purchase attempt below starts either
        // way.
        binding.payGood.selectModel?.let { goods ->
            binding.payWay.payWay?.takeIf { it.isNullOrEmpty().not() }?.let { way ->
                Report.reportEvent(
                    "vip.buy.ck",
                    "adapted" to if (CameraViewModel.adaptedPhone) "1" else "0",
                    "camera" to cameraLabel,
                    "source" to fromKey,
                    "way" to way,
                    "goods" to goods.goods_name
                )
            }
        }
        lifecycleScope.launch {
            checkPay()?.let { productInfo ->
                pay(productInfo)
            }
        }
    }

    /**
     * 勾选协议
     */
    private fun onAgreeClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Flips the tick that checkPay reads to skip the privacy dialog.
        binding.agreeCheck.isSelected = !binding.agreeCheck.isSelected
    }

    /**
     * 隐私政策
     */
    private fun onPrivacyClick(@Suppress("UNUSED_PARAMETER") view: View) {
        WebActivity.start(this, WebUrls.privacyPolicy(), "", true)
    }
}
