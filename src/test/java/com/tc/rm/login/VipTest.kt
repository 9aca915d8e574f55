/*
 * Exercises the VIP purchase flow on VipActivity against ApiStubServer. Before each test a fresh
 * account is logged in through apiService.login. openVip reaches VipActivity through the intent
 * that startVipActivity fires and waits until the page has loaded its three goods. buy taps a
 * good, confirms the VipPrivacyDialog when one shows, and returns the order ApiStubServer recorded
 * by comparing order keys before and after. What the payment plugin reports is set through
 * IpaynowPlugin.respCode, which is reset after every test.
 */
package com.tc.rm.login

import ai.tc.core.databinding.ToastViewLayoutBinding
import ai.tc.core.util.ToastUtil
import android.os.Looper
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.ipaynow.plugin.api.IpaynowPlugin
import com.tc.rm.net.apiService
import com.tc.rm.pop.VipPrivacyDialog
import com.tc.rm.user.UserManager
import com.tc.rm.user.startVipActivity
import com.tc.rm.vip.VipActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ApiStubServer

@RunWith(RobolectricTestRunner::class)
class VipTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    @Before
    fun login() {
        val user = runBlocking {
            apiService.login(JSONObject().apply {
                put("Bundle", "ai.cs.vita")
                // The nanoTime suffix makes a new account per test, so VIP status gained in
                // paidOrderMakesUserVip cannot carry into another test.
                put("Account", "buyer" + System.nanoTime())
                put("Password", "secret")
                put("LoginWay", "account")
            })
        }.data()
        UserManager.getInstance().login(user)
    }

    @After
    fun unpaid() {
        // Resets the code after every test so the "00" set in paidOrderMakesUserVip does not leak
        // into the next test.
        IpaynowPlugin.respCode = "02"
    }

    /** A logged-in user's way to the VIP page: startVipActivity from any screen. */
    private fun openVip(): VipActivity {
        val host = Robolectric.buildActivity(LoginHostActivity::class.java).setup().get()
        startVipActivity(host, "test")
        // Under Robolectric the started intent is only recorded. The test takes it and builds
        // VipActivity from it, so whatever startVipActivity put in the intent reaches the page.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        // The goods list fills asynchronously; 3 is the count vipPageListsTheGoods expects.
        waitFor { activity.binding.payGood.goodList.size == 3 }
        return activity
    }

    @Test
    fun vipPageListsTheGoods() {
        val activity = openVip()
        val names = activity.binding.payGood.goodList.map { it.goods_name }
        assertEquals(listOf("月度会员", "年度会员", "永久会员"), names)
        // Reads each rendered row's item_name so the labels on screen can be compared with the
        // data list in the same order.
        val shown = (0 until activity.binding.payGood.childCount).map {
            activity.binding.payGood.getChildAt(it).findViewById<TextView>(ai.cs.vita.R.id.item_name).text.toString()
        }
        assertEquals(names, shown)
    }

    /** Taps a good (the page pays on a good's tap), agrees to the terms; returns the order the app made. */
    private fun buy(activity: VipActivity): JSONObject {
        // The key snapshot lets the new order be found as the key missing from it, even when
        // earlier tests left orders on the server.
        val before = ApiStubServer.orders.keys.toSet()
        // Child 1 is the second good, which purchaseStaysUnpaidAndUserStaysNonVip expects to be
        // "vip_year".
        activity.binding.payGood.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls skip the confirmation when no dialog appears.
        activity.findPop<VipPrivacyDialog>()?.binding?.okay?.performClick()
        waitFor { ApiStubServer.orders.keys.any { it !in before } }
        return ApiStubServer.orders.entries.first { it.key !in before }.value
    }

    @Test
    fun purchaseStaysUnpaidAndUserStaysNonVip() {
        val activity = openVip()
        ToastUtil.toast = null
        val order = buy(activity)
        waitFor { ToastUtil.toast != null }
        // With no pay way picked, the order is expected to carry "i-wechat".
        assertEquals("vip_year", order.getString("goods_id"))
        assertEquals("i-wechat", order.getString("way"))
        assertEquals("放弃支付", ToastViewLayoutBinding.bind(ToastUtil.toast!!.view!!).text.text.toString())
        // 1 is the status an order still has before markPaid, as NetJobsTest also checks.
        assertEquals(1, order.getIntValue("status"))
        // Both the server's user record and the local UserManager must stay non-VIP.
        assertFalse(runBlocking { apiService.getUserInfo() }.data()!!.isVip())
        assertFalse(UserManager.getInstance().isVip())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun thePickedPayWayIsTheOrdersWay() {
        val activity = openVip()
        val ways = activity.binding.payWay
        (0 until ways.childCount).map { ways.getChildAt(it) }
            .first { it.findViewById<TextView>(ai.cs.vita.R.id.item_name).text.toString() == "支付宝支付" }.performClick()
        assertEquals("i-alipay", buy(activity).getString("way"))
    }

    @Test
    fun paidOrderMakesUserVip() {
        // Set before the page opens, so the payment run by buy already sees this code.
        IpaynowPlugin.respCode = "00"
        val activity = openVip()
        val order = buy(activity)
        // Marking the trade paid on the server is what the app must then pick up: the user becomes
        // VIP and the page finishes.
        ApiStubServer.markPaid(order.getString("trade_no"))
        waitFor { UserManager.getInstance().isVip() && activity.isFinishing }
        assertTrue(UserManager.getInstance().isVip())
        assertTrue(activity.isFinishing)
    }
}
