package ai.tc.core.util

import ai.tc.core.BaseApp
import ai.tc.core.msa.MdidManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.tencent.mmkv.MMKV
import java.util.UUID

/**
 * Device and install facts sent with every API call (HeaderInterceptor) and in uploads.
 */
object CommonUtil {

    /** The OAID as far as it is known now (never waits for the MSA SDK). */
    fun getOaid(): String = MdidManager.instance.getOaidOrEmpty()

    /** The IMEI where the app may read it (not on Android 10 and later), else "". */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(context: Context = BaseApp.instance): String = runCatching {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).imei
    }.getOrNull() ?: ""

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context = BaseApp.instance): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The Android id, or a random id made once and kept when there is none. */
    fun getDeviceId(context: Context = BaseApp.instance): String {
        val androidId = getAndroidId(context)
        if (androidId.isNotEmpty()) return androidId
        val kv = MMKV.mmkvWithID("device_id", MMKV.MULTI_PROCESS_MODE)
        return kv.getString("device_id", null) ?: UUID.randomUUID().toString().also { kv.putString("device_id", it) }
    }

    fun getDeviceModel(): String = Build.MODEL ?: ""

    /** The system-on-chip model (Android 12+), else the hardware name. */
    fun getSocModel(): String =
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Build.SOC_MODEL else null)?.takeIf { it.isNotEmpty() && it != Build.UNKNOWN }
            ?: Build.HARDWARE ?: ""

    /** The install channel: the manifest meta-data CHANNEL, else "official". */
    fun getChannel(context: Context = BaseApp.instance): String = runCatching {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL")
    }.getOrNull() ?: "official"
}
