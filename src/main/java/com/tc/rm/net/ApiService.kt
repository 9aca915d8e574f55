/*
 * Builds the app's Retrofit and OkHttp clients against one API host and wraps them in helpers for
 * image upload and for generic requests described in JSON. uploadImage drives the main path:
 * getUploadUrl asks the API for an upload_url and a resourceToken, compressImageToFile scales and
 * recompresses the picture into a local file, and uploadService PUTs that file to the returned URL
 * before the file is deleted. requestNet turns a JSON description into an OkHttp call and picks
 * the intercepted client only when the target matches the API host's scheme, host and port. The
 * Retrofit services are created lazily on first use, while okhttpClient is built as soon as the
 * file's top-level properties initialise.
 */
package com.tc.rm.net

import ai.tc.core.BaseActivity
import ai.tc.core.BaseApp
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.net.interceptor.AuthInterceptor
import app.net.interceptor.HeaderInterceptor
import interceptor.TokenInterceptor
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.mt.net.factory.OkHttpFactory
import com.mt.net.helper.ApiResponse2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import top.zibin.luban.Luban
import com.alibaba.fastjson.JSONArray
import com.tc.rm.model.CameraModel
import com.tc.rm.model.FaceEffectModel
import com.tc.rm.model.ResourceGroupModel
import com.tc.rm.model.VipModel
import com.tc.rm.user.User
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The API host; the system property vita.api.url points the app at another one (the stand-in server).
 */
private val API_BASE_URL: String = System.getProperty("vita.api.url") ?: "https://api.example/"

/**
 * Adds the auth, header and token interceptors in that order, and OkHttp runs application
 * interceptors in the order they were added; apiService and okhttpClient both start from this
 * builder.
 */
private fun newClientBuilder(): OkHttpClient.Builder {
    val builder = OkHttpFactory.instance.createClientBuilder()
    builder.addInterceptor(AuthInterceptor())
    builder.addInterceptor(HeaderInterceptor())
    builder.addInterceptor(TokenInterceptor())
    return builder
}

val apiService: ApiService by lazy {
    OkHttpFactory.instance
        .createRetrofitBuilder(API_BASE_URL)
        .client(newClientBuilder().build())
        .build()
        .create(ApiService::class.java)
}

/**
 * Uses the same base URL and interface as apiService but a bare factory client, so calls made
 * through it, such as postFile to the server-supplied upload_url, pass through none of the
 * interceptors from newClientBuilder.
 */
val uploadService: ApiService by lazy {
    OkHttpFactory.instance
        .createRetrofitBuilder(API_BASE_URL)
        .client(OkHttpFactory.instance.createClientBuilder().build())
        .build()
        .create(ApiService::class.java)
}

/**
 * Has the same interceptors as apiService but is a separate client instance, built eagerly rather
 * than lazily; requestNet uses it only for URLs on the API host.
 */
val okhttpClient: OkHttpClient = newClientBuilder().build()

/**
 * requestNet uses this client for every other host, so the interceptors from newClientBuilder
 * never see requests to those hosts.
 */
private val plainHttpClient: OkHttpClient by lazy {
    OkHttpFactory.instance.createClientBuilder().build()
}

/**
 * Only scheme, host and port are compared, so any path on the base host counts as an API URL.
 * toHttpUrl throws if API_BASE_URL is not a valid http or https URL; requestNet's runCatching
 * turns that into a null result.
 */
private fun isApiUrl(url: HttpUrl): Boolean {
    val base = API_BASE_URL.toHttpUrl()
    return url.scheme == base.scheme && url.host == base.host && url.port == base.port
}

/*** 压缩图片至指定宽度 */
fun compressImageToFile(activity: BaseActivity<*>, path: String, maxWidth: Int = 512): File {
    // 1. 先进行尺寸裁剪
    // Kept out of Glide's memory cache: this bitmap is recycled below, so a later load of the same
    // path (a retried commit) must not be handed it again.
    val originBitmap = Glide.with(activity)
        .asBitmap()
        .load(path)
        .skipMemoryCache(true)
        .submit()
        .get()!!
    // The Glide chain above blocks in get() until decoding finishes, and Glide rejects that call
    // on the main thread, so callers must run this off it; the !! throws if no bitmap comes back.
    val appContext = BaseApp.instance

    // The full-quality JPEG goes under filesDir with a millisecond timestamp as its name, while
    // Luban's output below goes to cacheDir; both directories are called upload-cache.
    val tempFile = File(appContext.filesDir, "upload-cache/${System.currentTimeMillis()}.jpg")

    // 3.零时bitmap
    var saveBitmap: Bitmap? = null

    try {
        // 确保父目录存在
        if (tempFile.parentFile?.exists() != true) {
            tempFile.parentFile?.mkdirs()
        }

        // 无需等比例缩放，直接输出原图
        if (originBitmap.width <= maxWidth && originBitmap.height <= maxWidth) {
            saveBitmap = originBitmap
            saveJpeg(saveBitmap, tempFile)
        } else {
            // maxWidth limits both sides. For a 2048×1024 image, scale = min(512/1024, 512/2048) =
            // 0.25, giving 512×256, and taking the smaller ratio keeps the aspect ratio. toInt()
            // truncates, which can take up to one pixel off a side.
            val scale = min(maxWidth.toFloat() / originBitmap.height, maxWidth.toFloat() / originBitmap.width)

            // 等比例缩放
            val canvasBitmap = Bitmap.createBitmap(
                (originBitmap.width * scale).toInt(),
                (originBitmap.height * scale).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(canvasBitmap)
            val src = Rect(0, 0, originBitmap.width, originBitmap.height)
            val dst = Rect(0, 0, canvasBitmap.width, canvasBitmap.height)

            saveBitmap = canvasBitmap
            // src covers the whole original and dst covers the whole new bitmap, so drawBitmap
            // scales the image into it in one pass.
            canvas.drawBitmap(originBitmap, src, dst, Paint())
            saveJpeg(saveBitmap, tempFile)
        }
    } finally {
        // 关键：用 finally 保证 Bitmap 一定被回收
        originBitmap.recycle()
        // In the unscaled branch saveBitmap is originBitmap itself, so both calls reach the same
        // bitmap.
        saveBitmap?.recycle()
    }

    // Luban writes its result into this directory, so the directory has to exist before get()
    // runs. ignoreBy(100) leaves files under 100 KB without recompression.
    val compressCacheDir = File("${appContext.cacheDir.absolutePath}/upload-cache")
    if (compressCacheDir.exists().not()) {
        compressCacheDir.mkdirs()
    }

    // 再压缩
    val result = Luban.with(appContext)
        .ignoreBy(100)
        .setTargetDir(compressCacheDir.absolutePath)
        .setFocusAlpha(true)
        .get(tempFile.absolutePath)

    // A new file from Luban replaces the temp JPEG, so the temp file is deleted. Otherwise (no
    // result, or Luban hands back the temp file itself when it is under ignoreBy) the temp file
    // is returned.
    if (result != null && result != tempFile) {
        // A failed delete is swallowed, so a leftover temp file cannot turn a finished compression
        // into an error.
        try { tempFile.delete() } catch (_: Throwable) {}
        return result
    }
    return tempFile
}

/**
 * Encodes at JPEG quality 100 into a memory buffer and writes the bytes in one call, and use
 * closes the file stream even if writing throws. JPEG has no alpha channel, so any transparency is
 * lost here.
 */
private fun saveJpeg(bitmap: Bitmap, file: File) {
    if (file.exists().not()) {
        file.createNewFile()
    }
    FileOutputStream(file).use { outStream ->
        val byteArrayOutStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutStream)
        outStream.write(byteArrayOutStream.toByteArray())
        outStream.flush()
        byteArrayOutStream.close()
    }
}


/**
 * 获取上传地址
 */
suspend fun getUploadUrl(dataType: String = "image/jpeg"): ApiResponse2<JSONObject?>? {
    // Runs the Retrofit call on the IO dispatcher and returns its response as is; exceptions from
    // the call, such as network errors, reach the caller.
    return withContext(Dispatchers.IO) {
        val paramJsonObj = JSONObject()
        paramJsonObj.put("dataType", dataType)
        return@withContext apiService.uploadResource(paramJsonObj)
    }
}

/**
 * 通用请求接口，直接返回响应原始内容字符串
 */
suspend fun requestNet(data: String?): String? {
    // Expects a JSON object with url, method and optional params and body. The result is null for
    // empty input, unparsable JSON, a missing url or method, any exception during the call, or a
    // non-2xx response; otherwise it is the response body text.
    if (data.isNullOrEmpty()) {
        return null
    }
    val requestDataJsonObj: JSONObject = runCatching {
        JSON.parseObject(data)
    }.getOrNull() ?: return null

    val url = requestDataJsonObj.getString("url")
    // Matching is case-insensitive, and any method other than get, post or delete falls back to
    // GET.
    val method = requestDataJsonObj.getString("method")?.lowercase()
    if (url.isNullOrEmpty() || method.isNullOrEmpty()) {
        return null
    }
    val finalUrl: String = buildString {
        append(url)
        // 如果有参数，添加参数
        val paramObj = requestDataJsonObj.getJSONObject("params")
        if (paramObj != null) {
            // Params start a query with ? or extend an existing one with &, and each key and value
            // is URL-encoded. For example, url p?x=1 with params {a:"b c"} becomes p?x=1&a=b+c. A
            // null value is sent as the text null, because toString() is called on the nullable
            // string.
            val paramKeys = paramObj.keys
            if (paramKeys.isNotEmpty()) {
                // 判断是否有问号
                if (this.toString().contains("?").not()) {
                    append("?")
                } else {
                    append("&")
                }

                var firstItem = true
                paramKeys.forEach { key ->
                    if (firstItem.not()) {
                        append("&")
                    }
                    append("${URLEncoder.encode(key, "UTF-8")}=${URLEncoder.encode(paramObj.getString(key).toString(), "UTF-8")}")
                    firstItem = false
                }
            }
        }
    }

    return withContext(Dispatchers.IO) {
        // Request.Builder.url throws on a malformed finalUrl and execute throws on IO failure;
        // runCatching turns both into null.
        runCatching {
            val request = Request.Builder()
                .url(finalUrl)
            when (method) {
                "get" -> {
                    request.get()
                }
                "post" -> {
                    // 获取body对象
                    var bodyStr = requestDataJsonObj.getJSONObject("body")?.toJSONString()
                    // Only a JSON object under body is sent, re-serialised. A missing body becomes
                    // an empty payload, and the request body carries no media type.
                    if (bodyStr.isNullOrEmpty()) {
                        bodyStr = ""
                    }
                    request.post(bodyStr.toRequestBody(null))
                }
                "delete" -> {
                    request.delete()
                }
                else -> {
                    request.get()
                }
            }
            val builtRequest = request.build()
            // The intercepted client is chosen only for the API host, so its interceptors never
            // run on other URLs.
            val client = if (isApiUrl(builtRequest.url)) okhttpClient else plainHttpClient
            val response = client.newCall(builtRequest).execute()
            // use closes the response on every path, and the body is read as text only for a 2xx
            // status.
            return@withContext response.use { if (it.isSuccessful) it.body?.string() else null }
        }.getOrNull()
    }
}

/**
 * 上传图片通用方法，获取上传路径后上传图片并返回resourceToken
 */
suspend fun uploadImage(
    activity: BaseActivity<*>,
    path: String?
): String? {
    if (path.isNullOrEmpty()) {
        return null
    }

    // 1.获取上传地址
    val apiRespond = getUploadUrl()
    // A missing or failed upload-address response, or an empty resourceToken, ends the call with
    // null before any image work is done.
    if (apiRespond == null || !apiRespond.isSuccess()) {
        return null
    }
    val dataObj = apiRespond.data

    val fileUrl = dataObj?.getString("upload_url")
    val resUrl = dataObj?.getString("resourceToken")

    if (resUrl.isNullOrEmpty()) {
        return null
    }

    // With no upload_url, the token is returned without compressing or uploading anything.
    if (fileUrl.isNullOrEmpty()) {
        return resUrl
    }

    // 2.压缩图片
    val finalFile: File = kotlin
        .runCatching {
            // Any exception while decoding, scaling or compressing the image yields null.
            compressImageToFile(activity, path)
        }
        .getOrNull()
        ?: return null

    // 3.上传图片
    val uploadResult = kotlin.runCatching {
        val bodyFile: RequestBody = finalFile.asRequestBody("image/jpeg".toMediaType())
        // The PUT goes through uploadService, so the upload_url host gets no interceptor headers.
        // Retrofit raises an HTTP error status as an exception for a ResponseBody return, so
        // runCatching catches that as well as network failures.
        uploadService.postFile(fileUrl, bodyFile)
    }

    // 4.删除临时文件
    if (finalFile.exists()) {
        try { finalFile.delete() } catch (_: Throwable) {}
    }

    // The token is returned only when the PUT finished without an exception.
    return if (uploadResult.isSuccess) resUrl else null
}

/**
 * Retrofit declarations for the API host. Paths resolve relative to API_BASE_URL, which Retrofit
 * requires to end with a slash, and each call returns the ApiResponse2 envelope holding the typed
 * payload.
 */
interface ApiService {

    @POST("v1/auth/refresh")
    suspend fun refreshAuth() : ApiResponse2<User?>

    @POST("v1/auth")
    suspend fun login(@Body body : JSONObject) : ApiResponse2<User?>

    @POST("v1/register/account")
    suspend fun register(@Body body : JSONObject) : ApiResponse2<User?>

    @POST("v1/user/info")
    suspend fun getUserInfo() : ApiResponse2<User?>

    @POST("v1/auth/destroy")
    suspend fun destroyAccount() : ApiResponse2<JSONObject?>

    @POST("v1/auth/logout")
    suspend fun logout() : ApiResponse2<JSONObject?>
    @POST("v1/config")
    suspend fun getConfig() : ApiResponse2<JSONObject?>


    @POST("v1/params/submit")
    suspend fun submitParams(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/track")
    suspend fun track(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/feedback/upload")
    suspend fun uploadFeedback(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/resource/upload")
    suspend fun uploadResource(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/feedback")
    suspend fun submitFeedback(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/goods/membership")
    suspend fun getMembership() : ApiResponse2<List<VipModel>?>

    @POST("v1/order/pay")
    suspend fun payOrder(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/order/status")
    suspend fun getOrderStatus(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    @POST("v1/camera/resource")
    suspend fun saveCameraResource(@Body body : JSONObject) : ApiResponse2<JSONObject?>

    /**
     * When called without an argument, the body is a map with resourceType set to sticker.
     */
    @POST("v1/camera/resource/groups")
    suspend fun getResourceGroup(@Body body : Map<String,String>? = mapOf("resourceType" to "sticker")) : ApiResponse2<List<ResourceGroupModel>?>

    /**
     * When called without an argument, the body is an empty map.
     */
    @POST("v1/camera/resources")
    suspend fun getResource(@Body body : Map<String,String>? = emptyMap()) : ApiResponse2<List<FaceEffectModel>?>

    @POST("v1/camera")
    suspend fun getCameras() : ApiResponse2<ArrayList<CameraModel>?>

    /**
     * getRecordTask and getTaskList both default the activity query to the same fixed value.
     */
    @GET("v1/task/plug/record")
    suspend fun getRecordTask(@Query("activity") activity: String = "anli-2025") : ApiResponse2<JSONArray?>

    @GET("v1/task/plug/list")
    suspend fun getTaskList(@Query("activity") activity: String = "anli-2025") : ApiResponse2<JSONArray?>

    @POST("v1/task/finish")
    suspend fun finishTask(@Body body : JSONObject) : ApiResponse2<JSONObject?>


    @GET("v1/camera/trial/has")
    suspend fun hasCameraTrial(@Query("CampaignId") campaignId: String) : ApiResponse2<JSONObject?>

    @GET("v1/camera/trial")
    suspend fun getCameraTrial() : ApiResponse2<JSONArray?>

    @POST("v1/camera/giveaway")
    suspend fun claimCameraGiveaway(@Body body : JSONObject) : ApiResponse2<JSONArray?>

    @GET("v1/task/reward/pending")
    suspend fun getPendingRewardTasks() : ApiResponse2<JSONArray?>

    @POST("v1/task/reward/claim")
    suspend fun claimReward(@Body body : JSONObject) : ApiResponse2<JSONArray?>

    /**
     * A null position leaves SlotId out of the URL, because Retrofit skips query parameters whose
     * value is null.
     */
    @GET("v1/operation")
    suspend fun getOperation(@Query("SlotId") position : String? = null) : ApiResponse2<JSONArray?>


    // Sends the raw body to an absolute URL with PUT.
    @PUT
    suspend fun postFile(
        @Url url: String,
        @Body data: RequestBody?
    ): ResponseBody
}
