package com.rallenix.posberry.Licencias

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Cifrado AES (Rijndael de bloque de 128 bits) en modo CBC. La clave se deriva de [password] con
 * MD5; el texto cifrado viaja en Base64.
 */
class RijndaelCrypt(password: String) {

    private val clave: SecretKeySpec
    private val iv = IvParameterSpec(ByteArray(16))

    init {
        val digest = MessageDigest.getInstance("MD5")
        clave = SecretKeySpec(digest.digest(password.toByteArray(Charsets.UTF_8)), "AES")
    }

    fun encrypt(datos: ByteArray): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, clave, iv)
        return Base64.encodeToString(cipher.doFinal(datos), Base64.NO_WRAP)
    }

    fun decrypt(texto: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, clave, iv)
        return String(cipher.doFinal(Base64.decode(texto, Base64.DEFAULT)), Charsets.UTF_8)
    }
}
