/*
 * Builds the shared HTTP pieces (Gson, OkHttp clients and Retrofit builders) and downloads files
 * over HTTP. One lazily created instance holds a Gson that is built on first use and a list of
 * absolute paths for files that downloadFile is writing. downloadFile adds the target path before
 * it requests and removes it on each return path, so getDownLoading shows downloads in progress.
 * download streams an APK into the app's files directory on an IO coroutine, reports progress and
 * the result on the main thread, then passes the file to installApk, which opens the system
 * installer through a FileProvider URI.
 */
package com.mt.net.factory

import ai.tc.core.BaseApp
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import converter.ConverterFactory
import app.interceptor.BodyLoggingInterceptor
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class OkHttpFactory {
    companion object {
        /**
         * The first access constructs the object under a lock and every later access returns it,
         * so downLoading and gson are shared by all callers.
         */
        val instance: OkHttpFactory by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpFactory() }
    }

    /**
     * Holds absolute paths; downloadFile checks contains before adding, so one path appears at
     * most once from that method.
     */
    private val downLoading = arrayListOf<String>()

    private var gson: Gson? = null

    /**
     * Returns the field itself, so callers see entries appear and disappear as downloadFile runs.
     */
    fun getDownLoading(): ArrayList<String> {
        return downLoading
    }

    fun getGson(): Gson? {
        // Built on the first call and cached; serializeNulls writes null fields as JSON null, and
        // disableHtmlEscaping keeps characters such as < and = literal in the output.
        if (gson === null) {
            val builder: GsonBuilder = GsonBuilder()
            builder.serializeNulls()
            // 设置json字段转java类字段规则，按照注解来
            builder.setFieldNamingStrategy(SerializedNameFieldNamer())
            builder.disableHtmlEscaping()
            // 构造json
            gson = builder.create()
        }
        return gson
    }

    fun createClientBuilder(sslVerifier: Boolean = true): OkHttpClient.Builder {
        // Each call makes a fresh builder with 90-second read, connect and write timeouts and two
        // interceptors; the Level.BODY logger logs headers and full bodies.
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.readTimeout(90, unit)
        builder.connectTimeout(90, unit)
        builder.writeTimeout(90, unit)
        builder.addInterceptor(BodyLoggingInterceptor())
        // json 的日志
        builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))

        return builder
    }

    fun createClient(): OkHttpClient {
        // Used for file downloads: 30-second connect timeout, OkHttp's default read and write
        // timeouts, and no logging interceptors on the body stream.
        return OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()
    }

    /**
     * 创建retrofit
     */
    fun createRetrofitBuilder(apiUrl: String = "", sslVerifier: Boolean = true): Retrofit.Builder {
        val retrofitBuilder = Retrofit.Builder()
        // Every call builds a new OkHttpClient from createClientBuilder.
        retrofitBuilder.client(createClientBuilder(sslVerifier).build())
        retrofitBuilder.baseUrl(apiUrl)
        // Retrofit asks converter factories in the order they were added and uses the first that
        // returns a converter, so JsonConverterFactory comes before ConverterFactory.
        retrofitBuilder.addConverterFactory(JsonConverterFactory.create())
        retrofitBuilder.addConverterFactory(ConverterFactory.create())
        return retrofitBuilder
    }

    suspend fun downloadFile(url: String, cacheFile: File): File? {
        if (!downLoading.contains(cacheFile.absolutePath))
            downLoading.add(cacheFile.absolutePath)
        kotlin.runCatching {
            val request = Request.Builder().url(url).build()
            // execute() blocks the thread that runs this coroutine; the function does not switch
            // dispatcher itself.
            createClient().newCall(request).execute().use { response ->

                if (cacheFile.exists()) {
                    // 如果文件存在
                    cacheFile.delete()
                }
                if (cacheFile.parentFile?.exists() != true) {
                    cacheFile.parentFile?.mkdirs()
                }
                cacheFile.createNewFile()
                val ins = response.body?.byteStream()
                response.body?.contentLength()
                if (ins == null) {
                    cacheFile.delete()
                    downLoading.remove(cacheFile.absolutePath)
                    // This non-local return leaves use and runCatching, and use still closes the
                    // response.
                    return null
                }
                FileOutputStream(cacheFile, true).use { output ->
                    val buffer = ByteArray(2048)
                    while (true) {
                        val bl = ins.read(buffer)
                        if (bl == -1) break
                        output.write(buffer, 0, bl)
                    }
                    output.flush()
                }
            }
        }.onFailure {
            // The delete is wrapped so that a failure while cleaning up cannot throw out of the
            // failure handler.
            kotlin.runCatching { cacheFile.delete() }
            downLoading.remove(cacheFile.absolutePath)
            return null
        }
        // Reached only when the body was fully copied.
        Log.e("qs", "开始下载xxxxx: ${cacheFile.length()}")
        downLoading.remove(cacheFile.absolutePath)
        return cacheFile
    }

    fun download(url: String?, listener: DownloadCallback? = null) {
        // A null or empty URL returns without calling any listener method.
        if (url.isNullOrEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                val request = Request.Builder().url(url).build()
                createClient().newCall(request).execute().use { response ->
                    val apkFilePath = BaseApp.instance.filesDir.absolutePath + "/download/" + System.currentTimeMillis() + ".apk"
                    val apkFile = File(apkFilePath)
                    if (apkFile.parentFile?.exists() != true) {
                        apkFile.parentFile?.mkdirs()
                    }
                    apkFile.createNewFile()
                    val ins = response.body?.byteStream()
                    // contentLength is -1 when the server gives no length, and a missing body
                    // gives 0.
                    val tlen = response.body?.contentLength() ?: 0L
                    if (ins == null) {
                        apkFile.delete()
                        withContext(Dispatchers.Main) {
                            listener?.onFailure()
                        }
                        return@launch
                    }
                    FileOutputStream(apkFilePath, true).use { output ->
                        val buffer = ByteArray(2048)
                        var dlen = 0L
                        while (true) {
                            val bl = ins.read(buffer)
                            if (bl == -1) break
                            output.write(buffer, 0, bl)
                            dlen += bl
                            // Each read of up to 2048 bytes reports the running total on the main
                            // thread; a 5000-byte body read in full chunks reports 2048, 4096 and
                            // then 5000.
                            withContext(Dispatchers.Main) {
                                listener?.onProgress(dlen, tlen)
                            }
                        }
                        output.flush()
                    }
                    // The installer is started before onSuccess receives the path.
                    withContext(Dispatchers.Main) {
                        installApk(apkFile)
                        listener?.onSuccess(apkFile.absolutePath)
                    }
                }
            }.onFailure {
                // Any exception in the request, file creation or copy ends here as onFailure on
                // the main thread.
                withContext(Dispatchers.Main) {
                    listener?.onFailure()
                }
            }
        }
    }

    /**
     * 安装apk
     *
     * @param file
     * 文件
     */
    fun installApk(file: File) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // A missing file returns without starting the installer.
            if (!file.exists()) return
            val baseApp = BaseApp
            // The authority is the package name plus ".fileprovider"; FileProvider throws unless a
            // provider with that authority is declared.
            val uri: Uri = FileProvider.getUriForFile(baseApp.instance, baseApp.instance.packageName + ".fileprovider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            baseApp.instance.startActivity(intent)
        } catch (e: Throwable) {
            Log.e("dlutil", e.message!!)
        }
    }

    // 用来解析json的名称
    class SerializedNameFieldNamer : FieldNamingStrategy {
        /**
         * Translates the field name into its JSON field name representation.
         *
         * @param field the field object that we are translating
         * @return the translated field name.
         */
        override fun translateName(field: Field): String {
            // A field annotated @SerializedName("user_name") maps to "user_name", and a field
            // userName with no annotation keeps "userName" through the IDENTITY policy.
            val serializedName: SerializedName? = field.getAnnotation<SerializedName>(SerializedName::class.java)

            return serializedName?.value ?: FieldNamingPolicy.IDENTITY.translateName(field)
        }
    }
}
