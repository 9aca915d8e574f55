/*
 * Checks the networking work that App starts with the process: online config, batched event
 * uploads and the user session, all against ApiStubServer. @Config makes App the application, so
 * its startup runs for each test. The server URLs are set once in @BeforeClass. Tests call
 * apiService directly inside runBlocking, then wait with a local waitFor that fails after 15
 * seconds for effects that land on the main looper. tearDown logs out after each test so one
 * test's session does not reach the next.
 */
package com.tc.rm.net

import ai.tc.core.BaseActivity
import ai.tc.core.databinding.ToastViewLayoutBinding
import android.os.Looper
import com.alibaba.fastjson.JSONObject
import com.tc.rm.App
import com.tc.rm.user.UserManager
import com.tc.rm.util.CameraProvider
import com.tc.rm.util.OnlineParams
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.server.ApiStubServer

/**
 * The app's networking against the stand-in server, the app started as App (AppInitializer):
 * config, analytics batches, the session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NetJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun pointAtStandIn() {
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }


    /**
     * A minimal BaseActivity; the 405 test builds one so an activity is alive when the sign-out
     * happens.
     */
    class PageActivity : BaseActivity<ToastViewLayoutBinding>() {
        override fun getPageName() = "page"
        override fun getViewBinding() = ToastViewLayoutBinding.inflate(layoutInflater)
    }

    @After
    fun tearDown() {
        UserManager.logout()
    }

    /**
     * Unlike the waitFor in LoginTest, this checks the condition before idling, fails with the
     * given message on timeout and does no final idle.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * An account login with a fixed password. Success is asserted before the user is stored, so a
     * failed login stops the test here.
     */
    private fun login(account: String) = runBlocking {
        val response = apiService.login(JSONObject().apply {
            put("LoginWay", "account")
            put("Account", account)
            put("Password", "secret")
        })
        assertTrue(response.isSuccess)
        UserManager.login(response.data)
    }

    @Test
    fun configLoadedAtStartIsReadBackThroughOnlineParams() {
        // AppInitializer started OnlineParams.loadParams() with the app.
        waitFor("the config") { OnlineParams.getParam("vip_config") != null }

        // vip_config and login_config are read while ads are off; ad keys are not.
        assertTrue(OnlineParams.getJsonConfig("vip_config")!!.getBooleanValue("privacy"))
        assertTrue(OnlineParams.getJsonConfig("login_config")!!.getBooleanValue("account_login"))
        // Ad keys come back null while ads are off, even though the config itself has loaded.
        assertNull(OnlineParams.getAdConfig("splash"))
        assertTrue(OnlineParams.isWebBackEnabled())
    }

    @Test
    fun anAddedEventIsUploadedInABatch() {
        // position is passed as null and expected to arrive as an empty string in the uploaded
        // params.
        ReportVitaHelper.instance.addEvent("camera.pick", "camera" to "CCD", "position" to null)

        // Events are uploaded in batches in the background, so the test waits for the server to
        // hold the event.
        waitFor("the event at event/report") { ApiStubServer.events.any { it.getString("name") == "camera.pick" } }
        val event = ApiStubServer.events.first { it.getString("name") == "camera.pick" }
        assertEquals("CCD", event.getJSONObject("params").getString("camera"))
        assertEquals("", event.getJSONObject("params").getString("position"))
    }

    @Test
    fun loginStoresTheUserAndRefreshUserUpdatesIt() {
        login("alice")
        assertTrue(UserManager.isLoggedIn())
        assertFalse(UserManager.isVip())
        // The stored user_data must include this user's union id.
        assertTrue(CameraProvider.getString("user_data")!!.contains(UserManager.getUnionId()))

        // An order stays unpaid until the payment is confirmed; then v1/user/info has the VIP user.
        val tradeNo = runBlocking {
            // payOrder answers with the trade_no that getOrderStatus and markPaid take.
            apiService.payOrder(JSONObject().apply { put("Way", "i-wechat"); put("GoodsId", "vip_month") })
        }.data!!.getString("trade_no")
        assertEquals(1, runBlocking { apiService.getOrderStatus(JSONObject().apply { put("tradeNo", tradeNo) }) }.data!!.getIntValue("status"))
        ApiStubServer.markPaid(tradeNo)

        // The token is kept to show that refreshUser replaces the user but leaves the token as it
        // was.
        val token = UserManager.getToken()
        UserManager.refreshUser()
        waitFor("the refreshed user") { UserManager.isVip() }
        assertEquals(token, UserManager.getToken())
        // After the refresh the stored JSON holds "vip_level":1.
        assertTrue(CameraProvider.getString("user_data")!!.contains("\"vip_level\":1"))
    }

    @Test
    fun a401RefreshesTheTokenAndA405LogsOut() {
        login("bob")
        val oldToken = UserManager.getToken()!!
        // After expireToken the server turns down the old token.
        ApiStubServer.expireToken(oldToken)

        val expired = runBlocking { apiService.getUserInfo() }
        // The caller still gets the 401. The new token is fetched in the background, and the next
        // call then succeeds with it.
        assertEquals(401, expired.code)
        waitFor("the new token") { UserManager.getToken() != oldToken }
        assertTrue(runBlocking { apiService.getUserInfo() }.isSuccess)

        // The server ends the session: the next call answers 405 and the app signs out.
        Robolectric.buildActivity(PageActivity::class.java).setup()
        // Ending the session on the server makes the next call answer 405, which must log the app
        // out.
        runBlocking { apiService.logout() }
        assertEquals(405, runBlocking { apiService.getUserInfo() }.code)
        waitFor("the sign-out") { !UserManager.isLoggedIn() }
    }
}
