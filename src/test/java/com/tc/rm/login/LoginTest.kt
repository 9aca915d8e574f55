/*
 * Drives the login popups through a Robolectric activity against ApiStubServer and checks what
 * UserManager and ToastUtil end up holding. openAccountLogin calls requireLogin on a fresh
 * LoginHostActivity and idles the main looper so the LoginPop is attached. It then taps the pop's
 * account-login button and returns the AccountLoginPop that appears, which submit fills and sends.
 * Server answers arrive off the main thread, so tests poll with waitFor. The server URL is set
 * once per class before any activity is built, and each test starts logged out so an earlier
 * session cannot satisfy a wait.
 */
package com.tc.rm.login

import ai.cs.vita.databinding.PrivacyDialogLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.databinding.ToastViewLayoutBinding
import ai.tc.core.util.ToastUtil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tc.rm.pop.AccountLoginPop
import com.tc.rm.pop.LoginPop
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.server.ApiStubServer

/** A plain screen that asks for login, as any screen of the app does through requireLogin. */
class LoginHostActivity : BaseActivity<PrivacyDialogLayoutBinding>() {
    override fun getPageName() = "login_test"
    override fun getViewBinding() = PrivacyDialogLayoutBinding.inflate(layoutInflater)
}

/**
 * Depth-first search: returns v itself when it is of the type, otherwise the first match among its
 * children in child order, and null for a leaf that does not match.
 */
fun <T : View> findView(v: View, type: Class<T>): T? =
    if (type.isInstance(v)) type.cast(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findView(g.getChildAt(it), type) } }

/** The popup of that type the screen shows (popups sit in the window's decor view). */
inline fun <reified T : View> BaseActivity<*>.findPop(): T? = findView(window.decorView, T::class.java)

/** Runs the main looper until [done] holds (network answers come from other threads). */
fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
    // The deadline is fixed once. The loop ends when done holds or time runs out, and it does not
    // fail on timeout, so the caller's assertions report a miss.
    val end = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < end) {
        // Idling runs tasks that network threads have posted to the main looper; the sleep gives
        // those threads time to post.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // One last idle after the loop runs anything posted just as the condition turned true.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The API and the report URLs both point at the same server.
            val url = ApiStubServer.start()
            System.setProperty("vita.api.url", url)
            System.setProperty("vita.report.url", url)
        }
    }

    @Before
    fun loggedOut() {
        // UserManager is a shared instance, so a login from an earlier test would otherwise make
        // requireLogin pass and waits end at once.
        UserManager.getInstance().logout()
    }

    private fun openAccountLogin(): Pair<LoginHostActivity, AccountLoginPop> {
        val activity = Robolectric.buildActivity(LoginHostActivity::class.java).setup().get()
        // For a logged-out user requireLogin answers false, and once the looper idles the LoginPop
        // is on screen.
        assertFalse(requireLogin(activity))
        shadowOf(Looper.getMainLooper()).idle()
        val loginPop = activity.findPop<LoginPop>()
        assertNotNull("requireLogin opens the login pop", loginPop)
        // Switches from the general login pop to the account form; the idle below lets the new pop
        // attach.
        loginPop!!.binding.accountLogin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val accountPop = activity.findPop<AccountLoginPop>()
        assertNotNull(accountPop)
        return activity to accountPop!!
    }

    private fun AccountLoginPop.submit(account: String, password: String) {
        binding.account.setText(account)
        binding.password.setText(password)
        // The press comes last, so the fields and the agreement box already hold their values when
        // the pop reads them.
        binding.agreeCheck.performClick()
        binding.loginWeixin.performClick()
    }

    @Test
    fun accountLoginStoresNonVipUserAndClosesPop() {
        val (_, pop) = openAccountLogin()
        pop.submit("tester", "secret")
        // Both conditions are awaited because the pop may close only after the user is stored.
        waitFor { UserManager.getInstance().isLoggedIn() && !pop.isShow() }
        assertTrue(UserManager.getInstance().isLoggedIn())
        assertFalse(UserManager.getInstance().isVip())
        assertFalse(pop.isShow())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        // Logging in once with "right" and then out again leaves tester2 known to the server, so
        // the second attempt differs only in the password.
        openAccountLogin().second.submit("tester2", "right")
        waitFor { UserManager.getInstance().isLoggedIn() }
        UserManager.getInstance().logout()

        val (_, pop) = openAccountLogin()
        // Clearing the toast makes the wait below see only the toast caused by this submit.
        ToastUtil.toast = null
        pop.submit("tester2", "wrong")
        waitFor { ToastUtil.toast != null }
        assertFalse(UserManager.getInstance().isLoggedIn())
        assertTrue(pop.isShow())
        // The toast's view is bound with ToastViewLayoutBinding to read the text it shows.
        assertEquals("账号或密码错误", ToastViewLayoutBinding.bind(ToastUtil.toast!!.view!!).text.text.toString())
    }

    @Test
    fun wechatLoginAnswersFailureWithoutCrashing() {
        val activity = Robolectric.buildActivity(LoginHostActivity::class.java).setup().get()
        // The return value is not checked here; only the pop it opens is used.
        requireLogin(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val pop = activity.findPop<LoginPop>()!!
        ToastUtil.toast = null
        pop.binding.agreeCheck.performClick()
        // Pressing loginWeixin on LoginPop itself, after agreeing, must end in the toast below,
        // with the pop still open and no user stored.
        pop.binding.loginWeixin.performClick()
        waitFor { ToastUtil.toast != null }
        assertFalse(UserManager.getInstance().isLoggedIn())
        assertTrue(pop.isShow())
        assertEquals("请先安装微信", ToastViewLayoutBinding.bind(ToastUtil.toast!!.view!!).text.text.toString())
    }
}
