/*
 * Robolectric tests that drive the settings screen and the pages it opens against ApiStubServer, a
 * local HTTP server whose address is put into system properties once per class. Top-level helpers
 * do the shared steps: loginNewAccount signs in through apiService and stores the session in
 * UserManager, openSettings and startedFrom build activities and then drain the main looper, and
 * toastText reads the last toast. Before each test deliverLeftoverUserPost flushes a session
 * LiveData post that an earlier test left pending. Tests that change CameraSetting or the served
 * upgrade config put the old values back in finally blocks, because those stores outlive a single
 * test.
 */
package com.tc.rm.settings

import ai.tc.core.databinding.ToastViewLayoutBinding
import ai.tc.core.util.ToastUtil
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import com.alibaba.fastjson.JSONObject
import com.tc.rm.appupgrade.AppUpgradeDialog
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.pop.TakeTipsPop
import com.tc.rm.camera.pop.TimeStylePop
import com.tc.rm.login.findPop
import com.tc.rm.login.waitFor
import com.tc.rm.net.apiService
import com.tc.rm.pop.TipsCommDialog
import com.tc.rm.pop.TipsDialog
import com.tc.rm.ui.FeedBackActivity
import com.tc.rm.ui.SettingActivity
import com.tc.rm.ui.SettingUserActivity
import com.tc.rm.user.UserManager
import com.tc.rm.util.OnlineParams
import com.tc.rm.widget.time.DatePickerPop
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.ApiStubServer

/**
 * Sets both the vita.api.url and vita.report.url properties to the one address that
 * ApiStubServer.start returns.
 */
fun pointAtStandIn() {
    val url = ApiStubServer.start()
    System.setProperty("vita.api.url", url)
    System.setProperty("vita.report.url", url)
}

/** Signs an account in at the stand-in, as the account login pop does; returns the account name. */
fun loginNewAccount(account: String = "settings${System.nanoTime()}", password: String = "secret"): String = runBlocking {
    // runBlocking runs the suspend login on the test thread. The default name embeds
    // System.nanoTime, so each call registers a new account unless the caller passes a name.
    val response = apiService.login(JSONObject().apply {
        put("LoginWay", "account")
        put("Account", account)
        put("Password", password)
    })
    // A refused login fails here, with the server's msg as the message, before any session is
    // stored.
    assertTrue(response.msg, response.isSuccess)
    // Later getToken, getUnionId and isLoggedIn calls in the tests read the session stored here.
    UserManager.getInstance().login(response.data)
    account
}

/**
 * Runs every message already queued on the main looper, so work posted by clicks, pop-ups and
 * LiveData updates has happened before a test asserts.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Robolectric drops the main looper's messages between tests, and a LiveData whose postValue was
 * dropped never posts again (its pending value stays set). Delivers such a leftover of an earlier
 * test to the session's LiveData, so the screens observing it follow logins and logouts again.
 */
fun deliverLeftoverUserPost() {
    val live = UserManager.getInstance().getUserLive()
    // Idling first lets a post that is still queued arrive the normal way, so only a dropped post
    // is still pending afterwards.
    idle()
    // Reads LiveData's private fields by reflection. NOT_SET is static, which is why it is read
    // with get(null).
    fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
    // A pending value that differs from the NOT_SET marker means a post never ran. Running the
    // stored mPostValueRunnable delivers that value and resets the slot, so later postValue calls
    // schedule again.
    if (field("mPendingData").get(live) !== field("NOT_SET").get(null)) (field("mPostValueRunnable").get(live) as Runnable).run()
}

/**
 * setup takes the activity through create, start and resume. The idle that follows lets anything
 * the screen posts while starting run before the caller looks at it.
 */
fun openSettings(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }

/** Starts the activity the screen asked Android to start, as Android would. */
inline fun <reified T : Activity> startedFrom(screen: Activity): T {
    // Takes the next recorded intent off Robolectric's list, so each started activity can be
    // fetched only once.
    val intent = shadowOf(screen).nextStartedActivity
    // Checking the target class first makes a wrong screen fail here rather than later.
    assertEquals(T::class.java.name, intent.component?.className)
    // Builds T with that same intent, so any extras the screen set reach the new activity.
    return Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }
}

/**
 * Returns null when no toast has been kept or it has no view. Otherwise it binds the toast's view
 * to the toast layout and reads its text field.
 */
fun toastText(): String? = ToastUtil.toast?.view?.let { ToastViewLayoutBinding.bind(it).text.text.toString() }

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Runs once per class, so all tests share one server and everything it records.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = pointAtStandIn()
    }

    /**
     * Runs before every test, so screens opened in the test observe the current session.
     */
    @Before
    fun sessionLiveDataPosts() = deliverLeftoverUserPost()

    @Test
    fun togglesChangeCameraSettingAndShowAfterReopening() {
        // The store outlives the test: the settings go back as they were found.
        val s = CameraSetting
        // Holds seven values in a fixed order, and the finally block restores them by index, so
        // both places must list them the same way.
        val saved = listOf(s.mute, s.autoSave, s.original, s.showOriginalTips, s.frontImage, s.cameraLine, s.timeSample)
        // Widens the style to Long so the three values fit in one list; it is narrowed back with
        // toInt on restore.
        val savedTime = listOf(s.timeSampleValue, s.timeSampleOwnValue, s.timeSampleStyle.toLong())
        try {
            toggleAndReopen()
        } finally {
            s.mute = saved[0]; s.autoSave = saved[1]; s.original = saved[2]; s.showOriginalTips = saved[3]
            s.frontImage = saved[4]; s.cameraLine = saved[5]; s.timeSample = saved[6]
            s.timeSampleValue = savedTime[0]; s.timeSampleOwnValue = savedTime[1]; s.timeSampleStyle = savedTime[2].toInt()
        }
    }

    private fun toggleAndReopen() {
        // Grants the storage and media-image permissions before any switch is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        // This test's own starting point for the switches whose later screens depend on it.
        CameraSetting.original = false
        CameraSetting.showOriginalTips = false
        CameraSetting.timeSample = false
        // -1 is also the value that settingTimeSystem sets further down.
        CameraSetting.timeSampleValue = -1L
        // Reads CameraSetting again on each call, giving the values before the clicks here and
        // after them at the assertion.
        fun switches() = listOf(CameraSetting.mute, CameraSetting.autoSave, CameraSetting.frontImage, CameraSetting.cameraLine)
        // Expected values after one click on each switch; for example, mute false becomes true.
        val flipped = switches().map { !it }

        val first = openSettings()
        with(first.binding) {
            // The time-style row stays hidden while the timestamp switch is off.
            assertEquals(View.GONE, settingTimeStyle.visibility)
            settingMute.performClick()
            settingAutoSave.performClick()
            settingFrontImage.performClick()
            settingCameraLine.performClick()
            // The TakeTipsPop appears here because showOriginalTips was set to false above.
            settingOriginal.performClick()
            idle()
            // Keeping originals shows where they go, once.
            assertTrue(first.findPop<TakeTipsPop>()!!.isShow())
            first.findPop<TakeTipsPop>()!!.binding.okay.performClick()
            // The switch goes off and then on again. The tip was already marked as shown, so no
            // second pop appears.
            settingOriginal.performClick()
            settingOriginal.performClick()
            idle()
            assertNull(first.findPop<TakeTipsPop>())

            // Turning the timestamp on shows the style row, but the date editor stays hidden until
            // own time is chosen.
            settingTime.performClick()
            assertEquals(View.VISIBLE, settingTimeStyle.visibility)
            assertEquals(View.GONE, timeEdit.visibility)
            settingTimeOwn.performClick()
            timeEdit.performClick()
            idle()
            val datePop = first.findPop<DatePickerPop>()!!
            // Sets the picker's day directly instead of scrolling the wheels.
            datePop.binding.datePicker.setInitDate(Calendar.getInstance().apply { set(2001, Calendar.MARCH, 3) })
            datePop.binding.okay.performClick()
            settingTimeStyle.performClick()
            idle()
            val stylePop = first.findPop<TimeStylePop>()!!
            // Selects style page 4 before confirming. timeSampleStyle is expected to match it
            // below.
            stylePop.binding.viewPager.currentItem = 4
            stylePop.binding.okay.performClick()
        }
        assertEquals(flipped, switches())
        assertTrue(CameraSetting.original)
        assertTrue(CameraSetting.timeSample)
        assertEquals(4, CameraSetting.timeSampleStyle)
        // The stamp shows the picked day, and switching to system time and back keeps it.
        val picked = Calendar.getInstance().apply { timeInMillis = CameraSetting.sampleShowTime }
        assertEquals(listOf(2001, Calendar.MARCH, 3), listOf(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)))
        first.binding.settingTimeSystem.performClick()
        assertEquals(-1L, CameraSetting.timeSampleValue)
        // Choosing own time again must bring back the picked day, which the reopened screen checks
        // as text.
        first.binding.settingTimeOwn.performClick()
        // With the first screen finished, the second screen can only show what CameraSetting kept.
        first.finish()

        val second = openSettings()
        with(second.binding) {
            // The switch rows show their state through isSelected.
            assertEquals(flipped, listOf(settingMute, settingAutoSave, settingFrontImage, settingCameraLine).map { it.isSelected })
            assertTrue(settingOriginal.isSelected)
            assertTrue(settingTime.isSelected)
            assertTrue(settingTimeOwn.isSelected)
            assertFalse(settingTimeSystem.isSelected)
            // The day is shown as year/month/day with two-digit month and day.
            assertEquals("2001/03/03", timeText.text.toString())
            settingTimeStyle.performClick()
        }
        idle()
        // The style pop opens on the page that was saved.
        assertEquals(4, second.findPop<TimeStylePop>()!!.binding.viewPager.currentItem)
    }

    @Test
    fun feedbackReachesTheStandIn() {
        val settings = openSettings()
        settings.binding.feedback.performClick()
        val page = startedFrom<FeedBackActivity>(settings)
        // nanoTime makes the content unique, so the filter below matches only this test's entry
        // among all the feedback the server has collected.
        val content = "快门声太响 ${System.nanoTime()}"
        // Without a contact nothing is sent.
        page.binding.contentEdit.setText(content)
        page.binding.commit.performClick()
        assertEquals("请输入联系方式", toastText())
        page.binding.phoneEdit.setText("13800000000")
        page.binding.commit.performClick()
        // The page finishing is the sign that the submit went through.
        waitFor { page.isFinishing }
        assertTrue(page.isFinishing)
        // Expects exactly one matching entry, and it must carry the typed phone number as Contact.
        assertEquals(listOf("13800000000"), ApiStubServer.feedback.filter { it.getString("Content") == content }.map { it.getString("Contact") })
    }

    @Test
    fun logoutAfterConfirmClearsTheSession() {
        val account = loginNewAccount()
        // The token is kept so the test can show afterwards that the server refuses it.
        val token = UserManager.getInstance().getToken()!!
        val settings = openSettings()
        // The settings screen shows the signed-in account's name.
        assertEquals(account, settings.binding.userName.text.toString())
        settings.binding.userGroup.performClick()
        val page = startedFrom<SettingUserActivity>(settings)
        // The user page shows the union id as the user id.
        assertEquals(UserManager.getInstance().getUnionId(), page.binding.userId.text.toString())

        // Cancel keeps the session.
        page.binding.loginout.performClick()
        idle()
        page.findPop<TipsDialog>()!!.binding.cancel.performClick()
        idle()
        assertTrue(UserManager.getInstance().isLoggedIn())

        page.binding.loginout.performClick()
        idle()
        // Confirming logs the user out and closes the page.
        page.findPop<TipsDialog>()!!.binding.okay.performClick()
        waitFor { page.isFinishing }
        assertFalse(UserManager.getInstance().isLoggedIn())
        // Idling lets the settings screen underneath, still alive, receive the logged-out session.
        idle()
        assertEquals("未登录访客", settings.binding.userName.text.toString())
        // The stand-in ended the session too: the old token is refused.
        val answer = OkHttpClient().newCall(
            Request.Builder().url(System.getProperty("vita.api.url") + "v1/user/info")
                .header("Authorization", "Bearer $token").post("{}".toRequestBody()).build()
        ).execute().body!!.string()
        assertEquals(405, JSONObject.parseObject(answer).getIntValue("code"))
    }

    @Test
    fun destroyAccountAfterConfirmEndsItAtTheStandIn() {
        val account = loginNewAccount()
        val settings = openSettings()
        settings.binding.userGroup.performClick()
        val page = startedFrom<SettingUserActivity>(settings)
        page.binding.destroy.performClick()
        idle()
        // This dialog's confirm button is found by view id instead of through a binding.
        page.findPop<TipsCommDialog>()!!.findViewById<View>(ai.cs.vita.R.id.okay).performClick()
        waitFor { page.isFinishing }
        assertFalse(UserManager.getInstance().isLoggedIn())
        // The account is gone: its name signs in anew with another password.
        loginNewAccount(account, "another")
        // Signs the new account out again so later tests start signed out.
        UserManager.getInstance().logout()
        idle()
    }

    /**
     * Passes null as the app_upgrade config when version is null. It then loads the online params
     * synchronously, so the next click on the version row sees the new value.
     */
    private fun serve(version: String?, url: String = "") {
        ApiStubServer.setConfig("app_upgrade", version?.let { JSONObject().fluentPut("version", it).fluentPut("content", "修复问题").fluentPut("url", url) })
        runBlocking { OnlineParams.loadConfig() }
    }

    @Test
    fun versionRowOffersTheDialogOnlyForANewerVersion() {
        try {
            val settings = openSettings()
            // Installed 1.4.3: 1.10.0 is newer (numbers, not text, are compared).
            serve("1.10.0")
            settings.binding.settingVersion.performClick()
            idle()
            val dialog = settings.findPop<AppUpgradeDialog>()!!
            assertEquals("发现新版本 v1.10.0", dialog.binding.title.text.toString())
            dialog.binding.cancel.performClick()
            idle()

            // Both an older version and no config must end in the up-to-date toast, with no
            // dialog.
            for (version in listOf("1.3.9", null)) {
                serve(version)
                // Clearing the kept toast makes sure the text checked comes from this click.
                ToastUtil.toast = null
                settings.binding.settingVersion.performClick()
                idle()
                assertNull(settings.findPop<AppUpgradeDialog>())
                assertEquals("已是最新版本", toastText())
            }
        } finally {
            // Resets the served config even after a failed assertion, because every test in the
            // class shares the server.
            serve(null)
        }
        // With no config served, the reported upgrade version falls back to the installed 1.4.3.
        assertEquals("1.4.3", OnlineParams.getAppUpgrade()?.getString("version"))
    }

    @Test
    fun aTaskWithoutAnActionOpensNothing() {
        val screen = openSettings()
        // The task object holds only an id.
        com.tc.rm.task.TaskHelper.openTaskUrl(screen, JSONObject().fluentPut("id", 1))
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun anAcceptedUpgradeStartsTheInstallerOnce() {
        try {
            // Any file the stand-in serves stands for the apk.
            serve("9.0.0", ApiStubServer.start() + "files/packs/ccd00001")
            val settings = openSettings()
            settings.binding.settingVersion.performClick()
            idle()
            // Accepting starts the download of the served file.
            settings.findPop<AppUpgradeDialog>()!!.binding.okay.performClick()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Both calls would run in the one main-thread step that follows the download.
            val installs = ArrayList<Intent>()
            // generateSequence drains every activity start recorded so far and keeps only
            // ACTION_VIEW intents. addAll returns true once at least one was added, which ends the
            // wait.
            waitFor { installs.addAll(generateSequence { app.nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }) }
            // Exactly one install intent shows the installer was not started twice.
            assertEquals(1, installs.size)
        } finally {
            serve(null)
        }
    }
}
