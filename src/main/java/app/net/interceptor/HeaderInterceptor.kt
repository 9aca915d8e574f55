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
            // A failure anywhere in this block is swallowed, and the request goes out with
            // whatever value request holds at that point.
            request = request.n().b()
            // The client parameters are sent as query parameters of the request URL.
            val url = request.q().H().apply {
                // This version string is fixed here and does not follow the app's build version.
                g("AppVersion", "1.4.3")
                g("Bundle", BaseApp.instance.packageName)
                g("OAID", CommonUtil.getOaid())
                g("IMEI", CommonUtil.getImei())
                g("AndroidId", CommonUtil.getAndroidId())
                g("DeviceId", CommonUtil.getDeviceId())
                g("Client", "android")
                g("Brand", Build.BRAND)
                g("Model", CommonUtil.getModel())
                // Seconds, not milliseconds: 12345678 ms gives "12345".
                g("ts", (System.currentTimeMillis() / 1000).toString())
                g("Os", "android")
                g("Osv", Build.VERSION.RELEASE)
                // With needIp false the parameter is still added, with an empty value.
                g("IPv6", if (needIp) IpAddressUtil.getIpv6Address() else "")
                g("Channel", CommonUtil.getChannel())
                // A fresh random value for every request.
                g("noncestr", UUID.randomUUID().toString())
                g("V1", cameraVersion.toString())
                g("UserId", UserManager.getInstance().getUnionId())
                // The values are exactly "True" or "False", with capital letters.
                g("vip", if (UserManager.getInstance().isVip()) "True" else "False")
            }.h()
            request = request.n().url(url).b()
        }
        return chain.proceed(request)
    }

}
