package com.tc.rm.web

import ai.cs.vita.databinding.ActivityWebLayoutBinding
import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import ai.tc.core.util.DisplayUtil
import ai.tc.core.util.ToastUtil
import ai.tc.core.util.obtainStoragePermission
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import app.files.saveToGallery
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mt.net.factory.OkHttpFactory
import com.mt.net.helper.ApiResponse2
import com.tc.rm.net.apiService
import com.tc.rm.net.requestNet
import com.tc.rm.net.uploadImage
import com.tc.rm.task.TaskHelper
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import com.tc.rm.util.OnlineParams
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebActivity : BaseActivity<ActivityWebLayoutBinding>() {

    /**
     * Writes the intent extras that the lazy properties below read back, so the keys here and
     * there must match exactly.
     */
    companion object WebLauncher {
        fun start(ctx: Context, url: String, title: String, needLoadJs: Boolean, feedBack: Boolean = false) {
            val intent = Intent(ctx, WebActivity::class.java)
            intent.putExtra("default_title", title)
            intent.putExtra("data_url", url)
            intent.putExtra("need_js", needLoadJs)
            intent.putExtra("is_feedback", feedBack)
            ctx.startActivity(intent)
        }

        /**
         * Feedback mode passes an empty url and title and no script injection; initView then sets
         * a fixed title and loads no page.
         */
        fun startFeedBack(ctx: Context) {
            start(ctx, "", "", false, true)
        }
    }

    /**
     * Passed to evaluateJavascript when the script's return value is not needed.
     */
    class NoOpValueCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {}
    }

    /**
     * Lazy, so the intent is read on first use after the activity has one; missing extras fall
     * back to false or an empty string, while title stays nullable.
     */
    val feedBack by lazy { intent?.getBooleanExtra("is_feedback", false) ?: false }
    val url by lazy { intent?.getStringExtra("data_url") ?: "" }
    val title by lazy { intent?.getStringExtra("default_title") }
    val needLoadJs by lazy { intent?.getBooleanExtra("need_js", false) ?: false }
    /**
     * Read once per activity from online parameters; onBackPressed uses it to decide whether page
     * history and window.backPage take part in back handling.
     */
    val webBackEnable by lazy { OnlineParams.isWebBackEnabled() }

    /**
     * Request code that lets onActivityResult match a result to a chooser started by
     * onShowFileChooser.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10101
    /**
     * Pending chooser callback; it must get one onReceiveValue call and is then cleared, so a
     * later result cannot reuse it.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    override fun getViewBinding(): ActivityWebLayoutBinding {
        return ActivityWebLayoutBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String {
        return "web"
    }

    /**
     * initSetting runs first so JavaScript, the prompt bridge and both clients are in place before
     * the first loadUrl. Any change to the observed user reloads the page, so bridge answers such
     * as checkLogin reflect the new login state.
     */
    override fun initView() {
        super.initView()
        initSetting()
        binding.actionBarBack.setOnClickListener { finish() }
        if (feedBack) {
            binding.actionTitle.text = "意见反馈"
        } else {
            binding.actionTitle.text = title
            binding.webView.loadUrl(url)
        }
        UserManager.getInstance().getUserLive().observe(this) {
            binding.webView.reload()
        }
    }

    private fun initSetting() {
        val settings = binding.webView.settings
        settings.loadWithOverviewMode = true
        settings.saveFormData = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.useWideViewPort = true
        // JavaScript and DOM storage are needed for window.prompt calls into the bridge and for
        // the page's own scripts.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        settings.textZoom = 100
        settings.loadsImagesAutomatically = true // 支持自动加载图片
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                if (!message.isNullOrEmpty() && message.startsWith("vita://")) {
                    // Only pages of the origin this screen was opened with reach the bridge.
                    if (!isOwnOrigin(url)) {
                        result?.cancel()
                        return true
                    }
                    val action = message.replace(("vita://"), "")
                    when {
                        action.startsWith("getTaskInfo") -> {
                            getTaskInfo(result)
                            return true
                        }
                        action.startsWith("getBarHeight") -> {
                            getBarHeight(result)
                            return true
                        }
                        action.startsWith("back") -> {
                            finish()
                            result?.confirm("")
                            return true
                        }
                        action.startsWith("commit") -> {
                            // Strips "commit?" so the rest reaches commitData as a JSON string;
                            // "commit?{\"a\":1}" becomes "{\"a\":1}".
                            val data = action.replace(("commit?"), "")
                            commitData(result, data)
                            return true
                        }
                        action.startsWith("setActionBar") -> {
                            when {
                                // An action that contains neither word leaves the bar as it is but
                                // is still confirmed.
                                action.contains("hidden") -> {
                                    setActionBarVisible(false)
                                }
                                action.contains("show") -> {
                                    setActionBarVisible(true)
                                }
                            }
                            result?.confirm("")
                            return true
                        }
                        action.startsWith("getRecordList") -> {
                            getRecordList(result)
                            return true
                        }
                        action.startsWith("userLogin") -> {
                            requireLogin(this@WebActivity)
                            result?.confirm("")
                            return true
                        }
                        action.startsWith("checkLogin") -> {
                            // Answered at once with "1" or "0", with no network call.
                            result?.confirm(if (UserManager.getInstance().isLoggedIn()) "1" else "0")
                            return true
                        }
                        action.startsWith("requestNet") -> {
                            // Passes the full message rather than the action, because requestNet
                            // parses it as a URI to read the data query parameter.
                            requestNet(result, message)
                            return true
                        }
                        action.startsWith("handlePageRead") -> {
                            TaskHelper.markReadTrimmed(message)
                            result?.confirm("")
                            return true
                        }
                        action.startsWith("getClipContent") -> {
                            copyClipboardToPrompt(result)
                            return true
                        }
                        action.startsWith("saveImageEnable") -> {
                            // Always reports "1" to the page.
                            result?.confirm("1")
                            return true
                        }
                        action.startsWith("saveImageToAlbum") -> {
                            // Runs only after the permission request; if any permission is denied,
                            // nothing is saved and no toast appears. The prompt itself is
                            // confirmed right away by the code after this block, so the page gets
                            // no save result.
                            this@WebActivity.obtainStoragePermission { granteds, denieds, hasNever ->
                                if (denieds.isNullOrEmpty()) {
                                    // The data parameter must be JSON with a url field; a parse
                                    // failure or a missing url shows a toast and stops.
                                    val queryData = Uri.parse(message).getQueryParameter("data")
                                    val dataJson = try {
                                        JSON.parseObject(queryData)
                                    } catch (e: Throwable) {
                                        null
                                    }
                                    val imageUrl = dataJson?.getString("url")
                                    if (imageUrl.isNullOrEmpty()) {
                                        ToastUtil.showToast("无效的链接")
                                        return@obtainStoragePermission
                                    }
                                    lifecycleScope.launch {
                                        showLoading("保存中...")
                                        var result = true
                                        val newPath = File(BaseApp.instance.filesDir, "task/saveImageToAlbum${File(imageUrl).name}").absolutePath
                                        // Download and gallery save run on IO; a null file, a
                                        // failed save or any exception sets result to false. The
                                        // toast and hideLoading run back on the launching
                                        // dispatcher.
                                        withContext(Dispatchers.IO) {
                                            try {
                                                val file = OkHttpFactory.instance.downloadFile(imageUrl, File(newPath))
                                                try {
                                                    if (file == null || !file.saveToGallery()) {
                                                        result = false
                                                    }
                                                } catch (e: Throwable) {
                                                    result = false
                                                }
                                            } catch (e: Throwable) {
                                                result = false
                                                e.printStackTrace()
                                            }
                                        }
                                        if (result) {
                                            ToastUtil.showToast("保存成功")
                                        } else {
                                            ToastUtil.showToast("保存失败")
                                        }
                                        hideLoading()
                                    }
                                }
                            }
                        }
                    }
                    // Reached by unmatched actions and by saveImageToAlbum; both get an empty
                    // string.
                    result?.confirm("")
                    return true
                }
                return super.onJsPrompt(view, url, message, defaultValue, result)
            }

            // Keeps the callback for onActivityResult. If starting the chooser throws, the
            // callback is dropped and false is returned.
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams): Boolean {
                uploadMessageAboveL = filePathCallback
                val intent = fileChooserParams.createIntent()
                return try {
                    startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE)
                    true
                } catch (e: Exception) {
                    uploadMessageAboveL = null
                    false
                }
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // When needLoadJs is set, decodes a fixed Base64 script and evaluates it once the page
            // content becomes visible; decode and evaluation errors are ignored.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                if (needLoadJs) {
                    try {
                        val js = Base64.decode("ZG9jdW1lbnQuaGVhZC5pbm5lckhUTUwgKz0gJ1xuPG1ldGEgbmFtZT0idmlld3BvcnQiIGNvbnRlbnQ9IndpZHRoPWRldmljZS13aWR0aCwgaW5pdGlhbC1zY2FsZT0xLCBtYXhpbXVtLXNjYWxlPTEsIHVzZXItc2NhbGFibGU9bm8iPlxuJw==", Base64.DEFAULT)
                        binding.webView.evaluateJavascript(String(js, Charsets.UTF_8), null)
                    } catch (e: Throwable) {
                    }
                }
            }

            // Urls that do not start with "http" (this prefix also covers https) go to an
            // ACTION_VIEW intent, and a missing handler is swallowed. http(s) urls are loaded
            // again in this same WebView. Both branches return true.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) {
                    return false
                }
                if (!url.startsWith("http")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Throwable) {
                    }
                    return true
                } else {
                    view?.loadUrl(url)
                    return true
                }
            }
        }
    }

    /**
     * Compares scheme, host and port of the calling page with those of the launch url, and a null
     * page url fails. In feedback mode the launch url is empty, so a page url with a scheme or
     * host does not match.
     */
    private fun isOwnOrigin(pageUrl: String?): Boolean {
        val page = Uri.parse(pageUrl ?: return false)
        val own = Uri.parse(url)
        return page.scheme == own.scheme && page.host == own.host && page.port == own.port
    }

    /**
     * Runs on IO. The data query parameter of the prompt message is passed to the imported
     * single-argument requestNet. A missing parameter or an empty reply is answered with an "err:"
     * string; otherwise the reply text goes back to the page unchanged.
     */
    fun requestNet(result: JsPromptResult?, url: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val urlString = try {
                Uri.parse(url)
            } catch (e: Throwable) {
                null
            }
            val queryData = urlString?.getQueryParameter("data")
            if (queryData.isNullOrEmpty()) {
                result?.confirm("err:no query data")
                return@launch
            }
            val jsonString = requestNet(queryData)
            if (jsonString.isNullOrEmpty()) {
                result?.confirm("err:request failed")
                return@launch
            }
            result?.confirm(jsonString)
        }
    }

    /**
     * Shows or hides stateBar; the title and back button views are not touched.
     */
    fun setActionBarVisible(show: Boolean) {
        binding.stateBar.visibility = if (show) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Fallback that closes the screen if the page does not answer window.backPage in time.
     */
    private val closeRunnable = Runnable {
        finish()
    }

    /**
     * Posts the close fallback 300 ms ahead, then asks the page. When the answer arrives, the
     * fallback is removed, and any value other than "1", including null, closes the screen.
     * evaluateJavascript delivers the JSON form of the result, so only the number 1 keeps the
     * screen open; a string "1" arrives with quotes.
     */
    fun handleBackPage() {
        handler.postDelayed(closeRunnable, 300)
        binding.webView.evaluateJavascript("window.backPage()", object : ValueCallback<String> {
            override fun onReceiveValue(value: String?) {
                handler.removeCallbacks(closeRunnable)
                if (value.isNullOrEmpty() || value.equals("1", ignoreCase = true).not()) {
                    finish()
                }
            }
        })
    }

    /**
     * Proceeds only when requireLogin(this) returns true; otherwise it answers "false". The JSON's
     * screenshot field is uploaded first and replaced by the returned path before finishTask is
     * sent. A parse, upload or request failure leaves response null.
     */
    fun commitData(result: JsPromptResult?, data: String) {
        if (requireLogin(this)) {
            showLoading("提交中")

            lifecycleScope.launch(Dispatchers.Main) {
                // Default message; it is replaced when the JSON cannot be parsed or when the
                // server returns a non-empty message.
                var resultMsg = "网络异常，请稍后重试"
                val response: ApiResponse2<JSONObject?>? = withContext(Dispatchers.IO) {
                    val json = try {
                        JSON.parseObject(data)
                    } catch (e: Throwable) {
                        null
                    }
                    if (json == null) {
                        resultMsg = "请输入正确的数据"
                        return@withContext null
                    }
                    val image = json.getString("screenshot")
                    val imageUploadPath = try {
                        uploadImage(this@WebActivity, image)
                    } catch (e: Throwable) {
                        null
                    }
                    // An empty upload path stops here with null, so the default network message is
                    // shown.
                    if (imageUploadPath.isNullOrEmpty()) {
                        return@withContext null
                    }
                    json["screenshot"] = imageUploadPath
                    try {
                        apiService.finishTask(json)
                    } catch (e: Throwable) {
                        null
                    }
                }
                hideLoading()
                // On success the page receives "true" only after TaskHelper.checkTaskReal returns,
                // inside a new coroutine; any other outcome shows a toast and answers "false".
                if (response?.isSuccess() == true) {
                    lifecycleScope.launch {
                        TaskHelper.checkTaskReal(this@WebActivity)
                        result?.confirm("true")
                    }
                } else {
                    if (response?.getMsg().isNullOrEmpty().not()) {
                        resultMsg = response?.getMsg() ?: resultMsg
                    }
                    ToastUtil.showToast(resultMsg)
                    result?.confirm("false")
                }
            }
        } else {
            result?.confirm("false")
        }
    }

    /**
     * Handles only the chooser request, and only while a callback is pending. With several picks,
     * clipData fills the array, but a non-null dataString then replaces it with a single Uri. A
     * cancel or a null intent sends null. The callback is then cleared, so each chooser gets one
     * answer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == FILE_CHOOSER_RESULT_CODE && uploadMessageAboveL != null) {
            var result: Array<Uri>? = null
            var nativePath: String? = null
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    val dataString = intent.dataString
                    val clipData = intent.clipData
                    if (clipData != null) {
                        result = Array(clipData.itemCount) { i ->
                            clipData.getItemAt(i).uri
                        }
                    }
                    if (dataString != null) {
                        val uri = Uri.parse(dataString)
                        result = arrayOf(uri)
                        nativePath = uri?.toString()
                    }
                }
            }
            uploadMessageAboveL?.onReceiveValue(result)
            uploadMessageAboveL = null
            if (!nativePath.isNullOrEmpty()) {
                // 转义后再拼进JS字符串
                val escapedPath = nativePath.replace("\\", "\\\\").replace("'", "\\'")
                binding.webView.evaluateJavascript("window.selectFilePath('${escapedPath}')", NoOpValueCallback())
            }
        }
    }


    /**
     * With web back disabled, the default back behavior applies. Otherwise WebView history is used
     * first, and only on the first page is the page itself asked through handleBackPage.
     */
    override fun onBackPressed() {
        if (!webBackEnable) {
            super.onBackPressed()
            return
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return
        }
        handleBackPage()
    }

    /**
     * Removes a pending close so finish is not posted after destruction, and drops any pending
     * chooser callback.
     */
    override fun onDestroy() {
        handler.removeCallbacks(closeRunnable)
        super.onDestroy()
        uploadMessageAboveL = null
    }

    /**
     * Converts px to dp by dividing by density and truncating; 72 px at density 3.0 gives 24. If
     * the conversion throws, the raw px value is sent.
     */
    fun getBarHeight(result: JsPromptResult?) {
        val statusBarHeight = DisplayUtil.statusBarHeight(this)
        val dp = try {
            (statusBarHeight / this.resources.displayMetrics.density).toInt()
        } catch (e: Throwable) {
            statusBarHeight
        }
        result?.confirm(dp.toString())
    }

    /**
     * Returns the text of the first clip item only; null when there is no clip or the item has no
     * text.
     */
    fun readClipboardText(): String? {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboardManager.hasPrimaryClip()) {
            val clipData = clipboardManager.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                return item.text?.toString()
            }
        }
        return null
    }

    /**
     * Always confirms, with an empty string when reading fails or there is no text.
     */
    private fun copyClipboardToPrompt(result: JsPromptResult?) {
        val clipboardText = try {
            readClipboardText()
        } catch (e: Throwable) {
            null
        }
        if (clipboardText.isNullOrEmpty()) {
            result?.confirm("")
            return
        }
        result?.confirm(clipboardText)
    }

    private fun handleImage(data: String) {
        lifecycleScope.launch(Dispatchers.IO) {
        }
    }

    /**
     * Runs on IO. Success with a non-empty collection sends the data's toString. A failure, an
     * empty list or non-collection data all answer "[]".
     */
    fun getRecordList(result: JsPromptResult?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val response = try {
                apiService.getRecordTask()
            } catch (e: Throwable) {
                null
            }
            hideLoading()
            if (response?.isSuccess() == true) {
                (response.getData() as? Collection<*>)?.let {
                    if (it.isNotEmpty()) {
                        // 返回成功结果
                        result?.confirm(response.getData().toString())
                        return@launch
                    }
                }
            }
            // 返回错误
            result?.confirm("[]")
        }
    }

    /**
     * Same flow as getRecordList, using getTaskList; the page gets the list text or "[]".
     */
    fun getTaskInfo(result: JsPromptResult?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val response = try {
                apiService.getTaskList()
            } catch (e: Throwable) {
                null
            }
            hideLoading()
            if (response?.isSuccess() == true) {
                (response.getData() as? Collection<*>)?.let {
                    if (it.isNotEmpty()) {
                        // 返回成功结果
                        result?.confirm(response.getData().toString())
                        return@launch
                    }
                }
            }
            // 返回错误
            result?.confirm("[]")
        }
    }
}
