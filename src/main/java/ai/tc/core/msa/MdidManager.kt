/*
 * Gets the device's OAID, AAID and VAID through the MSA SDK, falls back to Umeng's OAID lookup,
 * and caches the values in a multi-process MMKV store. One lazily created instance reads the
 * cached values when it is built. initSdk sets up the certificate and the SDK, and results arrive
 * through onSupport, which stores the ids and counts down a one-shot latch. getOaid blocks for up
 * to 2 s on that latch while no OAID is known, and getOaidOrEmpty never blocks. If initSdk is
 * never called, the latch stays at 1, so every getOaid call with an empty cache waits the full 2
 * s.
 */
package ai.tc.core.msa

import ai.tc.core.BaseApp
import android.os.Build
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bun.miitmdid.pojo.IdSupplierImpl
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Passed as the listener to InitSdk, so the SDK's result is delivered to onSupport.
 */
class MdidManager : IIdentifierListener {
    companion object {
        /**
         * SYNCHRONIZED lazy creation gives every thread the same object, so they all share the
         * latch and the cached ids.
         */
        @JvmStatic
        val instance: MdidManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MdidManager() }
    }

    private val TAG: String = "MdidManager"

    init {
        // The SDK's native part; a host without it (the JVM) runs on the SDK stand-in alone.
        runCatching { System.loadLibrary("msaoaidsec") }
    }

    val defauleCertChecker: String =
        "-----BEGIN CERTIFICATE-----\nMIIFhzCCA2+gAwIBAgIDAQniMA0GCSqGSIb3DQEBCwUAMIGAMQswCQYDVQQGEwJD\nTjEQMA4GA1UECAwHQmVpamluZzEMMAoGA1UECgwDTVNBMREwDwYDVQQLDAhPQUlE\nX1NESzEeMBwGA1UEAwwVY29tLmJ1bi5taWl0bWRpZC5zaWduMR4wHAYJKoZIhvcN\nAQkBFg9tc2FAY2FpY3QuYWMuY24wHhcNMjQxMjAxMTcwMTE2WhcNMjUxMjAyMTcw\nMTE2WjB5MQswCQYDVQQGEwJDTjEQMA4GA1UECAwHQmVpamluZzEQMA4GA1UEBwwH\nQmVpamluZzENMAsGA1UECgwEY3FjczETMBEGA1UEAwwKYWkuY3Mudml0YTEiMCAG\nCSqGSIb3DQEJARYTY2h1YW5zaGlfY3FAMTYzLmNvbTCCAiIwDQYJKoZIhvcNAQEB\nBQADggIPADCCAgoCggIBALIYL1PcZbgFKy+dU2pvz4eWeMkBC9M93sfXebV/3jm5\nSxRhgxppm4gJiNvip59lTJCDLEFRNh8E5OkTtxx1w2hmAKnTlFOeDfTO+RzimNrA\nkiQ14gLY0aU3tGq47gpr/TotK6rk35t8vvwTQzBkCKejFKzB//I1jlHUsnZvcjsG\ndbutVJvspsHRDjPkqa4nTiE9WXsG1J19We+dFVMENGb9wyDK6kSX4IIZbwdR6PM8\nd0d4dErWvHt+7BAj7mOAyYNhE1dkPgCYnS8KW6tBHlq83bE67EHwdu0H6VCK2w2d\nAK9hjVenizsW1+ZPonMM1D/+9GBfFis5pUV+hj+6Cs75J9m2p6P6Z0pHcqA5oADv\nm3zNwl8zpYats8mXfEdzZuEPiQbBGRMBwcntZA4itbPzkI8J8ihiHydmUGWwI1qY\nkmHo+XacC2ad8y0O5hkmj/ZAron8oW3LCxgh6RTp+JGwlpq6cF/mwP0jFu8lxFEH\n4dEKzJIpgSDzPteWH3R8eKZ9SBPQa3jj+j6fM+HsKr0DLp1a0zFgXHvxnV6lqk4l\n1Q2llYgRPzBAeuImZsnXxOWJ0ZEBbzmRbaRrZyvi7oR3rwlBr6c36RtLR0N6684E\nY6yKqoLLlp4DSjPzwdFZYiBrTY8tNlsSzg91is3MdYIhKOeTfgqnDDFglSfpmnLX\nAgMBAAGjEDAOMAwGA1UdEwEB/wQCMAAwDQYJKoZIhvcNAQELBQADggIBABCetlVW\nA55BR0g220dgAtRz3z0FyegcWrBAUd9wzaPhbI3ZjGtjV4N4XRBnXV9BXyB6xdhe\nK5zoUhQtDh4tlKy0CLBD/VM/43dDsaK9Oy/sW2rKVxMsDvc1Pu4D0sj0tnaElzZW\nZVILMeiv8kUa7whT0yNV6Hi+cASgMlJFFGJFjCWpBAaALlVwQnC72h+qw5FZK+L7\nJfpzpDbw3xI+ldJ27RlfzfLBUjKYzJBeos6oswWY28lC26xYLTmt4tiMj9CRawJr\naUBm588ipUxOTrX0dbPQPmmYcwGd7akA1opxlHC+txEad4J9Fc25os05pz6yRLkj\nWzxUAvbIOsbmaeHgZ0Ry8vIMNdu38eDqvSfuMdOXJdrJ8b0DGJUaM6LJoA+Jg0Yc\nE0AQhqvWGdrKKSqUDzI65uBQa/G1Wv8RP+zUrQRyTaNZZS81inRCIlcxHJAMfche\njmpoXjie17LD/sj83pjeHxYL2LlBDMuSSHe3ne/UQKB8LoCjrqdumCSfv1R3N2go\nK1WKYv20+yGc+TcNcA5iFd8/eqHDRT2eVrdDpUtcDxPTIl1jbSeUYpildug9Jy1a\n9gE9EG0QxcIpk0CL8u3XuaXBOI9/joJCziAsBSo5+22s2Q7ZCMEKsmChA6YiAA4O\n6g6AilsTKdjE6KO3irRtmZs355uCKHPNOn3H\n-----END CERTIFICATE-----\n"
    /**
     * In multi-process mode, other processes of the app share this cache, and the stored ids
     * survive restarts to seed the fields below.
     */
    private val kv: MMKV = MMKV.mmkvWithID("oaid_data_cache", MMKV.MULTI_PROCESS_MODE)
    /**
     * A missing key reads as "", which isNullOrEmpty treats the same as an unknown id.
     */
    private var oaid: String? = kv.getString("oaid", "")
    private var aaid: String? = kv.getString("aaid", "")
    private var vaid: String? = kv.getString("vaid", "")

    fun getAaid(): String? {
        return aaid
    }

    /**
     * Starts at 1 and is counted down by whichever path finishes first. Once it reaches 0 it stays
     * there, so later getOaid calls never wait, and extra countDown calls have no effect.
     */
    var countDownLatch: CountDownLatch = CountDownLatch(1)

    fun getOaid(): String {
        // 如果已经有了就不等待了。
        return if (!oaid.isNullOrEmpty() || countDownLatch.count <=0) {
            oaid ?: ""
        } else {
            //执行等待
            runBlocking {
                withContext(Dispatchers.IO) {
                    // runCatching swallows an interrupt. After a timeout, whatever oaid holds is
                    // returned, which may be "".
                    runCatching {
                        // 2000毫秒后，无论是否成功，最多等这么久
                        countDownLatch.await(2000, TimeUnit.MILLISECONDS)
                    }
                    oaid ?: ""
                }
            }
        }
    }

    fun getOaidOrEmpty(): String {
        return oaid ?: ""
    }

    fun getVaid(): String? {
        return vaid
    }

    fun initCert(cert: String?): Boolean {
        var success = false
        try {
            // A null or empty cert falls back to the built-in certificate. Any Throwable leaves
            // the result false.
            success = MdidSdkHelper.InitCert(
                BaseApp.instance, if (cert.isNullOrEmpty()) defauleCertChecker else cert
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return success
    }

    /**
     * Stays false after a failed init, so the next initSdk call tries the certificate again.
     */
    private var isCertInit = false;
    fun initSdk(forceCert: Boolean = false, cert: String? = null) {

        val impl = IdSupplierImpl()

        // Below API 29 the SDK is skipped. onSupport gets a fresh IdSupplierImpl and falls back to
        // Umeng if that supplier's OAID is null or empty.
        if (Build.VERSION.SDK_INT < 29) {
            onSupport(impl)
            return
        }
        if (!isCertInit || forceCert) {
            isCertInit = initCert(cert)
        }
        try {
            val code = MdidSdkHelper.InitSdk(BaseApp.instance, true, true, true, true, this)
            // For 1008610 and 1008614 nothing happens here, so the latch is released only if the
            // SDK later calls onSupport. Every other code, including unknown ones, calls onSupport
            // at once with the fresh supplier.
            when (code) {
                1008610 -> {}
                1008614 -> {}
                1008611 -> onSupport(impl)
                1008612 -> onSupport(impl)
                1008613 -> onSupport(impl)
                1008615 -> onSupport(impl)
                1008616 -> onSupport(impl)
                else -> {
                    Log.w(TAG, "getDeviceIds: unknown code: $code")
                    onSupport(impl)
                }
            }
        } catch (error: Error) {
            error.printStackTrace()
        }
    }

    fun loadUmOaid() {
        // With an OAID already known, this only releases any waiters.
        if (!oaid.isNullOrEmpty()) {
            runCatching {
                countDownLatch.countDown()
            }
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // If the callback yields no non-empty id within 2000 ms, the block returns null and
            // the code continues.
            withTimeoutOrNull(2000) {  // wait for at most 2000ms
                suspendCancellableCoroutine<Boolean> { cont ->
                    var resumed = false
                    UMConfigure.getOaid(
                        BaseApp.instance
                    ) { oaid ->
                        if (!oaid.isNullOrEmpty()) {
                            // A late callback that arrives after the timeout still updates the
                            // field and the cache, because the write happens before the resume
                            // check.
                            this@MdidManager.oaid = oaid
                            kv.putString("oaid", this@MdidManager.oaid ?: "")
                            if (!resumed) {
                                resumed = true
                                cont.resume(true)
                            }
                        }
                    }
                }
            }
            // Runs after either success or timeout, so getOaid waiters are released after about 2
            // s at most.
            runCatching {
                countDownLatch.countDown()
            }
        }
    }

    override fun onSupport(supplier: IdSupplier?) {
        // A null supplier or empty OAID triggers the Umeng fallback. Otherwise all three ids are
        // stored, and a null AAID or VAID is written to the cache as "".
        if (supplier === null || supplier.getOAID().isNullOrEmpty()) {
            loadUmOaid()
        } else {
            oaid = supplier.getOAID() //OAID/AAID获取
            vaid = supplier.getVAID()
            aaid = supplier.getAAID()
            kv.putString("oaid", oaid ?: "")
            kv.putString("aaid", aaid ?: "")
            kv.putString("vaid", vaid ?: "")
            runCatching {
                countDownLatch.countDown()
            }
        }
    }
}
