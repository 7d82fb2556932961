/*
 * Hashes a string with MD5 and returns the 16-byte digest as lowercase hex text.
 */
package com.rallenix.posberry.login

import java.security.MessageDigest

object MD5 {
    fun getMd5Key(password: String): String {
        try {
            var digest: MessageDigest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8.
            digest.update(password.toByteArray())
            var messageDigest: ByteArray = digest.digest()

            // Create Hex String, each byte padded to two digits
            val hexString = StringBuffer()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF maps signed bytes to 0..255, so byte -1 becomes "ff" rather
                // than a sign-extended "ffffffff".
                val h = Integer.toHexString(aMessageDigest.toInt() and 0xFF)
                if (h.length == 1) hexString.append('0')
                hexString.append(h)
            }
            return hexString.toString()
        } catch (e: Exception) {
        }
        return ""
    }
}
