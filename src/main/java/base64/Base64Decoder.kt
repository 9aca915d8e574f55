/*
 * Decodes Base64 text with the platform decoder and its default flags.
 */
package base64

import android.util.Base64

object Base64Decoder {
    /**
     * 空串或null解码为空数组
     */
    @JvmStatic
    fun decode(text: String?): ByteArray = if (text.isNullOrEmpty()) ByteArray(0) else Base64.decode(text, Base64.DEFAULT)
}
