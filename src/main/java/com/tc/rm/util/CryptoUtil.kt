/*
 * Encrypts UTF-8 text with AES in CBC mode and returns it as Base64, and decrypts such text back.
 * Both directions derive the key and the IV from the password through deriveKeyBytes, so a round
 * trip needs the same password on each side.
 */
package com.tc.rm.util

import base64.Base64Decoder
import base64.Base64Encoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {

    fun encrypt(input: String, password: String): String {
        val keyBytes = deriveKeyBytes(password)
        val keySpec = SecretKeySpec(keyBytes, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // CBC requires a 16-byte IV, so a password shorter than 16 UTF-8 bytes makes init throw.
        val ivSpec = IvParameterSpec(keyBytes)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

        val encryptedBytes = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
        return Base64Encoder.encode(encryptedBytes)
    }

    fun decrypt(encrypted: String?, password: String): String {
        val keyBytes = deriveKeyBytes(password)
        val keySpec = SecretKeySpec(keyBytes, "AES")

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val ivSpec = IvParameterSpec(keyBytes)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)

        val encryptedBytes = Base64Decoder.decode(encrypted)
        // A wrong password or altered ciphertext normally surfaces here as a padding exception
        // from doFinal.
        val plainBytes = cipher.doFinal(encryptedBytes)
        return String(plainBytes, Charsets.UTF_8)
    }

    // Uses at most the first 16 UTF-8 bytes of the password; they serve as both key and IV.
    fun deriveKeyBytes(password: String): ByteArray {
        val bytes = password.toByteArray(Charsets.UTF_8)
        return if (bytes.size > 16) bytes.copyOfRange(0, 16) else bytes
    }
}
