/*
 * Computes MD5 digests of strings, encoded as UTF-8, or of byte arrays, and returns them as
 * lowercase hex. Empty or null input and any thrown error all give an empty string.
 */
package ai.tc.core.util

import android.text.TextUtils
import java.nio.charset.Charset
import java.security.MessageDigest

object Md5Utils {

    private const val ALGORITHM = "MD5"

    fun hashString(source: String): String {
        // An empty string returns "" instead of the digest of zero bytes, so that result looks the
        // same as a failure.
        if (TextUtils.isEmpty(source)) {
            return ""
        }
        return try {
            val messageDigest = MessageDigest.getInstance(ALGORITHM)
            messageDigest.update(source.toByteArray(Charset.forName("utf-8")))
            hexString(messageDigest.digest())
        } catch (e: Throwable) {
            return ""
        }
    }

    fun hashBytes(source: ByteArray?): String {
        if (source == null) {
            return ""
        }
        return try {
            val messageDigest = MessageDigest.getInstance(ALGORITHM)
            messageDigest.update(source)
            hexString(messageDigest.digest())
        } catch (e: Throwable) {
            return ""
        }
    }

    /**
     * Each byte becomes two lowercase hex digits, so a 16-byte digest yields 32 characters; e.g.
     * the byte -1 becomes "ff".
     */
    private fun hexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
