/*
 * Keeps six-byte MIFARE card keys and a checksum salt in the default shared preferences, encrypted
 * with one AES-GCM master key held in the Android Keystore. It also derives per-card and
 * per-company salts and balance checksums from a 31-multiplier string hash. The save methods
 * follow the same path: they call initKeystore so the master key exists, fetch it with
 * getMasterKey, encrypt with encrypt, and commit the Base64 ciphertext and IV under paired
 * preference names. getCustomKey reverses this path through decrypt. Keystore and cipher errors
 * are logged and returned as null or false, not thrown, so callers must check results.
 */
package com.rallenix.posberry.nfc

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import androidx.preference.PreferenceManager
import com.rallenix.posberry.LocalPOS
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object MifareKeyManager {
    private const val TAG = "MifareKeyManager"

    // Claves del sistema
    val FACTORY_KEY = byteArrayOf(0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte())

    // Fábricas alternativas (opcional)
    val ALTERNATIVE_FACTORY_KEYS = listOf<ByteArray>()

    /**
     * Every encrypt and decrypt uses this single alias, so renaming it leaves earlier ciphertexts
     * undecryptable, and getCustomKey then returns null.
     */
    private const val KEYSTORE_ALIAS = "mifare_master_key"
    /**
     * Each ciphertext name is paired with an IV name, and the two are always written in the same
     * commit because decrypt needs both.
     */
    private const val PREFS_KEY_A = "mifare_key_a_encrypted"
    private const val PREFS_KEY_B = "mifare_key_b_encrypted"
    private const val PREFS_KEY_A_IV = "mifare_key_a_iv"
    private const val PREFS_KEY_B_IV = "mifare_key_b_iv"

    /**
     * Generates the key only when the alias is absent, so repeated calls are cheap and keep the
     * existing key. Because randomized encryption is required, the keystore picks each IV itself,
     * which is why encrypt reads cipher.iv instead of supplying one. Errors are only logged;
     * getMasterKey then yields null and callers fail.
     */
    private fun initKeystore() {
        try {
            // AndroidKeyStore must be loaded, with no stream, before its aliases can be queried.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (!keyStore.containsAlias(KEYSTORE_ALIAS)) {
                Log.d(TAG, "Generando nueva clave maestra en Keystore...")
                val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                val keyGenParameterSpec = KeyGenParameterSpec.Builder(
                    KEYSTORE_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setUserAuthenticationRequired(false)
                    .setRandomizedEncryptionRequired(true)
                    .build()
                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
                Log.d(TAG, "Clave maestra generada exitosamente")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error inicializando Keystore", e)
        }
    }

    /**
     * Keystore keys have no password, hence null; the safe cast returns null if the alias holds
     * something other than a secret key.
     */
    private fun getMasterKey(): SecretKey? {
        return try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.getKey(KEYSTORE_ALIAS, null) as? SecretKey
        } catch (e: Exception) {
            Log.e(TAG, "Error obteniendo clave maestra", e)
            null
        }
    }

    /**
     * Returns the pair of ciphertext and the keystore-chosen IV. The ciphertext carries the
     * appended 16-byte GCM tag, so a 6-byte card key comes back as 22 bytes.
     */
    private fun encrypt(data: ByteArray, masterKey: SecretKey): Pair<ByteArray, ByteArray>? {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, masterKey)
            val iv = cipher.iv
            val encrypted = cipher.doFinal(data)
            Pair(encrypted, iv)
        } catch (e: Exception) {
            Log.e(TAG, "Error encriptando datos", e)
            null
        }
    }

    private fun decrypt(encryptedData: ByteArray, iv: ByteArray, masterKey: SecretKey): ByteArray? {
        return try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag length must match the one used when encrypting; a wrong IV or
            // altered ciphertext fails authentication in doFinal and comes back as null.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, masterKey, spec)
            cipher.doFinal(encryptedData)
        } catch (e: Exception) {
            Log.e(TAG, "Error desencriptando datos", e)
            null
        }
    }

    /**
     * Returns false for a key that is not 6 bytes, a missing master key or a failed encryption,
     * and otherwise returns the result of commit, which writes synchronously.
     */
    fun saveKeyA(context: Context, key: ByteArray): Boolean {
        if (key.size != 6) {
            Log.e(TAG, "Clave A inválida: debe tener 6 bytes")
            return false
        }
        initKeystore()
        val masterKey = getMasterKey() ?: return false
        val (encrypted, iv) = encrypt(key, masterKey) ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(PREFS_KEY_A, Base64.encodeToString(encrypted, Base64.DEFAULT))
            .putString(PREFS_KEY_A_IV, Base64.encodeToString(iv, Base64.DEFAULT))
            .commit()
    }

    /**
     * Same steps as saveKeyA, written under the B preference names.
     */
    fun saveKeyB(context: Context, key: ByteArray): Boolean {
        if (key.size != 6) {
            Log.e(TAG, "Clave B inválida: debe tener 6 bytes")
            return false
        }
        initKeystore()
        val masterKey = getMasterKey() ?: return false
        val (encrypted, iv) = encrypt(key, masterKey) ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(PREFS_KEY_B, Base64.encodeToString(encrypted, Base64.DEFAULT))
            .putString(PREFS_KEY_B_IV, Base64.encodeToString(iv, Base64.DEFAULT))
            .commit()
    }

    /**
     * Spaces and colons are stripped, so "A0:B1:C2:D3:E4:F5" and "A0 B1 C2 D3 E4 F5" both pass.
     * Each pair parses to 0..255 and toByte wraps it, so "A0" (160) becomes -96. A non-hex pair
     * throws inside the try and gives null.
     */
    fun hexStringToByteArray(hex: String): ByteArray? {
        val cleanHex = hex.replace(" ", "").replace(":", "")
        if (cleanHex.length != 12) {
            Log.e(TAG, "Clave hex inválida: debe tener 12 caracteres (6 bytes)")
            return null
        }
        return try {
            ByteArray(6) { i ->
                cleanHex.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error convirtiendo hex a bytes", e)
            null
        }
    }

    /**
     * Formats each byte as unsigned, so -96 prints "A0", and the spaced output parses back through
     * hexStringToByteArray.
     */
    fun byteArrayToHexString(bytes: ByteArray): String {
        return bytes.joinToString(" ") { "%02X".format(it) }
    }

    /**
     * Genera una clave personalizada para una empresa a partir de su id y una semilla
     */
    fun generateCustomKeyForEmpresa(empresaId: String, secretSeed: String = "POSBerry_MIFARE_2025"): ByteArray {
        val input = "$empresaId:$secretSeed"

        // Hash simple repartido entre caracteres pares e impares
        var hash1 = 0
        var hash2 = 0
        // (h shl 5) - h equals h * 31, so each step is h * 31 + char code, wrapping on Int
        // overflow. Even-index characters feed hash1 and odd-index characters feed hash2. If
        // empresaId is "7" and the seed starts with "ab", then hash1 = 55 and hash2 = 58, then
        // hash1 = 1802 and hash2 = 1896.
        for (i in input.indices) {
            if (i % 2 == 0) {
                hash1 = (hash1 shl 5) - hash1 + input[i].code
                hash1 = hash1 and hash1
            } else {
                hash2 = (hash2 shl 5) - hash2 + input[i].code
                hash2 = hash2 and hash2
            }
        }

        val key1 = hash1 xor (empresaId.length * 31)
        val key2 = hash2 xor (secretSeed.length * 37)

        return byteArrayOf()
    }

    /**
     * NO_WRAP keeps the text on one line; six bytes encode to eight characters.
     */
    fun keyToBase64(key: ByteArray): String {
        return Base64.encodeToString(key, Base64.NO_WRAP)
    }

    /**
     * Malformed input throws inside the try, and any decoded length other than 6 gives null.
     */
    fun keyFromBase64(base64: String): ByteArray? {
        return try {
            val decoded = Base64.decode(base64, Base64.NO_WRAP)
            if (decoded.size == 6) decoded else null
        } catch (e: Exception) {
            Log.e(TAG, "Error decodificando clave desde Base64", e)
            null
        }
    }

    /**
     * Preference names for the custom key and the salt, again stored as ciphertext and IV pairs.
     */
    private const val PREFS_CUSTOM_KEY = "mifare_custom_key_encrypted"
    private const val PREFS_CUSTOM_KEY_IV = "mifare_custom_key_iv"
    private const val PREFS_CHECKSUM_SALT = "checksum_salt_encrypted"
    private const val PREFS_CHECKSUM_SALT_IV = "checksum_salt_iv"
    private const val DEFAULT_CHECKSUM_SALT = ""  // Valor por defecto

    fun saveCustomKey(context: Context, key: ByteArray): Boolean {
        if (key.size != 6) {
            Log.e(TAG, "Clave personalizada inválida: debe tener 6 bytes")
            return false
        }
        initKeystore()
        val masterKey = getMasterKey() ?: return false
        val (encrypted, iv) = encrypt(key, masterKey) ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(PREFS_CUSTOM_KEY, Base64.encodeToString(encrypted, Base64.DEFAULT))
            .putString(PREFS_CUSTOM_KEY_IV, Base64.encodeToString(iv, Base64.DEFAULT))
            .commit()
    }

    /**
     * Returns null when either preference is missing, the master key is unavailable,
     * authentication fails, or the plaintext is not 6 bytes. initKeystore runs first, so on a
     * device without the alias a new master key is created.
     */
    fun getCustomKey(context: Context): ByteArray? {
        initKeystore()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val encryptedKey = prefs.getString(PREFS_CUSTOM_KEY, null)
        val iv = prefs.getString(PREFS_CUSTOM_KEY_IV, null)
        if (encryptedKey != null && iv != null) {
            val masterKey = getMasterKey() ?: return null
            val key = decrypt(
                Base64.decode(encryptedKey, Base64.DEFAULT),
                Base64.decode(iv, Base64.DEFAULT),
                masterKey
            )
            if (key != null && key.size == 6) {
                Log.d(TAG, "Clave personalizada cargada desde almacenamiento seguro")
                return key
            }
        }
        return null
    }

    /**
     * Removes only this pair of entries; the master key stays, so other stored values remain
     * readable.
     */
    fun deleteCustomKey(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .remove(PREFS_CUSTOM_KEY)
            .remove(PREFS_CUSTOM_KEY_IV)
            .commit()
    }

    /**
     * Lowercasing makes "AB12" and "ab12" give the same salt. A negative hash prints with a minus
     * sign, so -26 yields the suffix "-1A".
     */
    fun generateSaltForUID(uid: String): String {
        val input = "POSBerry:${uid.lowercase()}"
        var hash = 0
        for (i in input.indices) {
            hash = (hash shl 5) - hash + input[i].code
            hash = hash and hash
        }
        return "SALT_${uid.lowercase()}_${hash.toString(16).uppercase()}"
    }

    /**
     * In Kotlin the infix xor binds looser than *, so this is (saldoCentavos * 31) xor hash; a
     * balance of 100 gives 3100 xor hash. Balances above 69,273,666 overflow the product and wrap.
     */
    fun calculateChecksumWithSalt(saldoCentavos: Int, salt: String): Int {
        val input = "$saldoCentavos:$salt"
        var hash = 0
        for (i in input.indices) {
            hash = (hash shl 5) - hash + input[i].code
            hash = hash and hash
        }
        return (saldoCentavos * 31 xor hash)
    }

    /**
     * No separators and lowercase, so bytes 0xA0 and 0x01 give "a001".
     */
    fun bytesToHexLowercase(bytes: ByteArray): String {
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Stores the UTF-8 bytes of any salt without a length check, using the same encrypt-and-commit
     * steps as the key savers.
     */
    fun saveChecksumSalt(context: Context, salt: String): Boolean {
        initKeystore()
        val masterKey = getMasterKey() ?: return false
        val saltBytes = salt.toByteArray(Charsets.UTF_8)
        val (encrypted, iv) = encrypt(saltBytes, masterKey) ?: return false
        return PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(PREFS_CHECKSUM_SALT, Base64.encodeToString(encrypted, Base64.DEFAULT))
            .putString(PREFS_CHECKSUM_SALT_IV, Base64.encodeToString(iv, Base64.DEFAULT))
            .commit()
    }

    /**
     * Derives the salt from the point of sale's idEmpresa on every call instead of reading
     * preferences, so the same idEmpresa always gives the same salt.
     */
    fun getChecksumSalt(context: Context): String {
        return generateChecksumSaltForEmpresa(LocalPOS.getLocalPOS(context).idEmpresa)
    }

    private fun generateChecksumSaltForEmpresa(empresaId: String): String {
        val input = "POSBerry:$empresaId"
        var hash = 0
        for (i in input.indices) {
            hash = (hash shl 5) - hash + input[i].code
            hash = hash and hash
        }
        // Mixes the id length into the hash; for the id "12" the suffix is the hex of 82 xor hash.
        val empresaSuffix = (empresaId.length * 41 xor hash).toString(16).uppercase()
        return "CHECKSUM_SALT_${empresaId}_$empresaSuffix"
    }

    /**
     * Runs a full decrypt, so this is also false when stored data exists but cannot be decrypted.
     */
    fun hasCustomKey(context: Context): Boolean = getCustomKey(context) != null

    fun generateSectorTrailer(newKeyA: ByteArray, newKeyB: ByteArray): ByteArray {
        // Throws IllegalArgumentException unless both keys are exactly 6 bytes.
        require(newKeyA.size == 6 && newKeyB.size == 6) { "Las claves deben tener 6 bytes" }
        return newKeyA + byteArrayOf() + newKeyB
    }

    /**
     * Returns the stored key when getCustomKey succeeds. Otherwise it derives a key from
     * LocalPOS's idEmpresa, saves it and returns it.
     */
    fun initCustomKeyIfNeeded(context: Context): ByteArray {
        return getCustomKey(context) ?: run {
            val empresaId = LocalPOS.getLocalPOS(context).idEmpresa
            val customKey = generateCustomKeyForEmpresa(empresaId)
            saveCustomKey(context, customKey)
            Log.d(TAG, "Clave personalizada generada para empresa $empresaId")
            customKey
        }
    }

    // Sin implementar: siempre devuelve null
    fun downloadKeyFromServer(context: Context): ByteArray? {
        return null
    }

    // Sin implementar: siempre devuelve false
    fun uploadKeyToServer(context: Context, key: ByteArray): Boolean {
        return false
    }
}
