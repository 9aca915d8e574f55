/*
 * Appends a fixed set of app, device, time and user parameters to every outgoing request's URL,
 * then forwards the request. The needIp flag decides whether an IPv6 lookup is made or an empty
 * value is sent. If building the URL throws, runCatching drops the additions and the request goes
 * out without them.
 */
package app.net.interceptor

import ai.tc.core.BaseApp
import ai.tc.core.util.CommonUtil
import android.os.Build
import com.tc.rm.user.UserManager
import ipaddr.IpAddressUtil
import java.io.IOException
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(val needIp: Boolean = true) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        kotlin.runCatching {
            request = request.newBuilder().build()
            // The client parameters are sent as query parameters of the request URL.
            val url = request.url.newBuilder().apply {
                addQueryParameter("AppVersion", "1.4.3")
                addQueryParameter("Bundle", BaseApp.instance.packageName)
                addQueryParameter("OAID", CommonUtil.getOaid())
                addQueryParameter("IMEI", CommonUtil.getImei())
                addQueryParameter("AndroidId", CommonUtil.getAndroidId())
                addQueryParameter("DeviceId", CommonUtil.getDeviceId())
                addQueryParameter("Client", "android")
                addQueryParameter("Brand", Build.BRAND)
                addQueryParameter("Model", CommonUtil.getDeviceModel())
                // Seconds since the epoch: 12345678 ms becomes "12345".
                addQueryParameter("ts", (System.currentTimeMillis() / 1000).toString())
                addQueryParameter("Os", "android")
                addQueryParameter("Osv", Build.VERSION.RELEASE)
                addQueryParameter("IPv6", if (needIp) IpAddressUtil.getIpv6Address() else "")
                addQueryParameter("Channel", CommonUtil.getChannel())
                // A new random UUID per request, so no two requests share this value.
                addQueryParameter("noncestr", UUID.randomUUID().toString())
                addQueryParameter("V1", cameraVersion.toString())
                addQueryParameter("UserId", UserManager.getInstance().getUnionId())
                // Sent as "True" or "False".
                addQueryParameter("vip", if (UserManager.getInstance().isVip()) "True" else "False")
            }.build()
            request = request.newBuilder().url(url).build()
        }
        return chain.proceed(request)
    }

}
