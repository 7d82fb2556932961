package com.rallenix.posberry.Licencias

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Descifra un texto AES en Base64 con la clave dada (sus bytes UTF-8, completados o cortados a 16).
 */
object DecryptAES {

    fun decrypt(clave: String, texto: String): String {
        val bytesClave = clave.toByteArray(Charsets.UTF_8).copyOf(16)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(bytesClave, "AES"))
        return String(cipher.doFinal(Base64.decode(texto, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
