/*
 * Encodes bytes to Base64 as a single line with no line breaks.
 */
package base64

import android.util.Base64

object Base64Encoder {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
