package interceptor

import com.tc.rm.user.UserManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's token as "Authorization: Bearer <token>"; signed out, the request
 * goes as it is.
 */
class TokenInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = UserManager.getInstance().getToken()
        if (token.isNullOrEmpty()) {
            return chain.proceed(chain.request())
        }
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
