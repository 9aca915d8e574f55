/*
 * Reads each response's JSON "code" field and reacts to session errors, always passing the
 * response on unchanged. A 405 for a logged-in user with a live BaseActivity on top posts logout
 * and a login prompt to that activity's UI thread. A 401 from any URL except the refresh endpoint
 * starts a token refresh. Parse failures are swallowed by runCatching.
 */
package app.net.interceptor

import ai.tc.core.ActivityHelper
import ai.tc.core.BaseActivity
import ai.tc.core.util.ToastUtil
import android.app.Activity
import com.tc.rm.user.TokenRefreshHelper
import com.tc.rm.user.UserManager
import com.tc.rm.user.requireLogin
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

class AuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The body is decoded as UTF-8 whatever charset the response declares.
        var charset = Charset.forName("UTF-8")
        val request: Request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        val source: BufferedSource? = responseBody?.source()
        source?.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer: Buffer? = source?.buffer
        // Reading a clone leaves the buffered bytes in place for whoever reads the body next.
        val resultJson: String? = buffer?.clone()?.readString(charset)
        runCatching {
            val resultObj = com.alibaba.fastjson.JSON.parseObject(resultJson)
            var code = 0
            if (resultObj != null) {
                code = resultObj.getIntValue("code")
            }
            //登录过期或者未登陆（在弹出登录页面）
            if (code == 405) {
                val activity = ActivityHelper.getInstance().getTopActivity()
                // The activity must still be alive before work is posted to it.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed && UserManager.getInstance().isLoggedIn() && activity is BaseActivity<*>) {
                    // The caller still gets the 405 response; sign-out and the login pop run on
                    // the UI thread.
                    activity.runOnUiThread {
                        redirectToLogin(activity)
                    }
                }
            } else if (code == 401 && !request.url.toString().contains("auth/refresh") ){
                TokenRefreshHelper.getInstance().refreshToken()
            }
        }
        return response
    }

    companion object {

        private fun redirectToLogin(activity: Activity) {
            runCatching {
                // Login state is checked again on the UI thread, since it may have changed after
                // the request thread posted this.
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().logout()
                    ToastUtil.showToast("登录过期，请重新登录")
                    requireLogin(activity)
                }
            }
        }
    }
}
