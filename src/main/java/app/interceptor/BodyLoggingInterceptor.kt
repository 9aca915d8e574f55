package app.interceptor

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call's method, URL, status and the start of the response body.
 */
class BodyLoggingInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val body = runCatching { response.peekBody(4096).string() }.getOrNull()
        Log.d("http", "${request.method} ${request.url} -> ${response.code} $body")
        return response
    }
}
