package com.tc.rm.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tc.rm.login.findPop
import com.tc.rm.login.waitFor
import com.tc.rm.pop.LoginPop
import com.tc.rm.pop.TaskRewardDialog
import com.tc.rm.user.UserManager
import com.tc.rm.web.WebActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.server.ApiStubServer

/**
 * The web page's prompt("vita://...") bridge. Robolectric's WebView runs no JavaScript, so each
 * call is handed to the WebChromeClient WebActivity installs, as the WebView hands it a page's
 * prompt, and the answer is read from the JsPromptResult.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebBridgeTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() = pointAtStandIn()
    }

    @Before
    fun nonVip() {
        deliverLeftoverUserPost()
        // The task card is for non-VIP users; earlier tests may leave a VIP signed in.
        UserManager.getInstance().logout()
        idle()
    }

    /** Hands the page's prompt to the bridge; the answer is read later (some answers wait for the user). */
    private fun WebActivity.send(message: String, pageUrl: String = url): () -> String? {
        var answer: String? = null
        val result = JsPromptResult(JsResult.ResultReceiver { answer = (it as JsPromptResult).stringResult })
        binding.webView.webChromeClient!!.onJsPrompt(binding.webView, pageUrl, message, "", result)
        return { answer }
    }

    private fun WebActivity.prompt(message: String): String? {
        val answer = send(message)
        waitFor { answer() != null }
        assertNotNull("the bridge answers $message", answer())
        return answer()
    }

    /** The page's commit of task 1 with a screenshot of the screen. */
    private fun WebActivity.commitMessage(): String {
        val shot = File(filesDir, "shot.png")
        Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, shot.outputStream())
        return "vita://commit?" + JSONObject().fluentPut("taskId", 1).fluentPut("screenshot", shot.absolutePath)
    }

    /** The settings' task card opens the task page (non-VIP users see it). */
    private fun openTaskPage(): WebActivity {
        val settings = openSettings()
        waitFor { settings.binding.taskGroup.visibility == View.VISIBLE }
        settings.binding.taskImage.performClick()
        return startedFrom<WebActivity>(settings)
    }

    @Test
    fun taskPageGetsTasksFromStandInAndCommitUploadsScreenshotAndFinishesTask() {
        val page = openTaskPage()
        assertTrue(page.url.endsWith("files/h5/task.html?_k=setting-task"))
        val tasks = JSON.parseObject(File("stubs/stub/server/data/tasks.json").readText()).getJSONArray("anli-2025")
        assertEquals(tasks, JSON.parseArray(page.prompt("vita://getTaskInfo")))

        val commit = page.commitMessage()
        // Signed out, a commit asks for login and answers false.
        assertEquals("false", page.prompt(commit))
        assertNotNull(page.findPop<LoginPop>())

        loginNewAccount()
        assertEquals("true", page.prompt(commit))
        val record = JSON.parseArray(page.prompt("vita://getRecordList")).getJSONObject(0)
        assertEquals(1, record.getIntValue("taskId"))
        val upload = ApiStubServer.uploads[record.getString("screenshot")]!!
        // The screenshot went up as a JPEG, at most 512 px on its long side.
        assertEquals(listOf(0xFF, 0xD8), upload.take(2).map { it.toInt() and 0xFF })
        val bounds = android.graphics.BitmapFactory.decodeByteArray(upload, 0, upload.size)
        assertEquals(listOf(288, 512), listOf(bounds.width, bounds.height))
    }

    @Test
    fun anApprovedTaskOffersItsRewardAtTheNextCommitAndTheClaimMakesTheUserVip() {
        loginNewAccount()
        val page = openTaskPage()
        assertEquals("true", page.prompt(page.commitMessage()))
        ApiStubServer.approveTask(JSON.parseArray(page.prompt("vita://getRecordList")).getJSONObject(0).getString("screenshot"))

        val answer = page.send(page.commitMessage())
        waitFor { page.findPop<TaskRewardDialog>() != null }
        val dialog = page.findPop<TaskRewardDialog>()!!
        assertEquals("恭喜获得3天VIP奖励", dialog.binding.title.text.toString())
        dialog.binding.okay.performClick()
        waitFor { answer() != null && UserManager.getInstance().isVip() }
        assertEquals("true", answer())
        assertTrue(UserManager.getInstance().isVip())
        UserManager.getInstance().logout()
        idle()
    }

    @Test
    fun requestNetSendsQueryValuesWhole() {
        val page = openTaskPage()
        fun request(activity: String) = JSON.parseObject(page.prompt("vita://requestNet?data=" + Uri.encode(JSONObject()
            .fluentPut("url", System.getProperty("vita.api.url") + "v1/task/plug/list").fluentPut("method", "GET")
            .fluentPut("params", JSONObject().fluentPut("activity", activity)).toJSONString())))
        assertEquals(1, request("anli-2025").getJSONArray("data").size)
        // A value holding '#' or '&' reaches the server as one value (no such activity).
        assertEquals(0, request("anli-2025#top").getJSONArray("data").size)
        assertEquals(0, request("anli-2025&x=1").getJSONArray("data").size)
    }

    @Test
    fun aPageOfAnotherOriginGetsNoAnswer() {
        val page = openTaskPage()
        page.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "copied"))
        assertEquals("copied", page.prompt("vita://getClipContent"))
        // A page reached by following a link elsewhere reads nothing through the bridge.
        assertNull(page.send("vita://getClipContent", "https://elsewhere.example/task.html")())
    }

    @Test
    fun anImageThatCannotBeDownloadedIsReportedNotSaved() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
            .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES)
        val page = openTaskPage()
        ai.tc.core.util.ToastUtil.toast = null
        val port = java.net.ServerSocket(0).use { it.localPort }
        page.send("vita://saveImageToAlbum?data=" + Uri.encode("""{"url":"http://127.0.0.1:$port/none.png"}"""))
        waitFor { toastText() == "保存失败" || toastText() == "保存成功" }
        assertEquals("保存失败", toastText())
    }
}
