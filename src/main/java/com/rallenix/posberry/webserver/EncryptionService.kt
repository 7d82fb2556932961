package com.rallenix.posberry.webserver

import android.os.Build
import android.util.Base64
import android.util.Log

import com.rallenix.posberry.LocalPOS

import java.io.File
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Servicio de encriptación por dispositivo
 *
 * Encripta datos sensibles con una clave derivada del dispositivo destino.
 *
 * Algoritmos:
 * - AES-256-GCM con clave derivada por PBKDF2 (IV único por cada encriptación, tag incluido)
 * - RC4 con clave derivada del fingerprint del dispositivo
 */
object EncryptionService {

    private const val ALGORITHM = "AES/GCM/NoPadding"
    private const val GCM_TAG_LENGTH = 128 // bits
    private const val GCM_IV_LENGTH = 12 // bytes
    private const val AES_KEY_SIZE = 256
    private const val PBKDF2_ITERATIONS = 100_000

    /**
     * Respuesta cifrada con metadatos de encriptación
     */
    data class EncryptedResponse(
        val encrypted: Boolean,
        val version: String,
        val data: Any,
        val publicSalt: String,
        val algorithm: String
    )

    /**
     * Campos sensibles identificados por tabla
     * Un conjunto vacío indica que se encriptan todos los campos de texto no excluidos
     */
    val encryptedFields: Map<String, Set<String>> = mapOf(
        // Vendedores - todos los campos de texto
        "vendedores" to emptySet(),
        
        // Operadores - solo password/clave está encriptado
        "operadores" to setOf("sclave"),
        
        // Empresas - todos los campos de texto
        "empresas" to emptySet(),
        
        // Sucursales - todos los campos de texto
        "sucursales" to emptySet(),

        // Puntos de venta - todos los campos de texto
        "puntosventa" to emptySet()
    )

    /**
     * Campos que NUNCA deben encriptarse (excluidos de toda encriptación)
     * Estos campos siempre viajan en claro
     */
    val excludedFields: Set<String> = setOf(
        "scodigoemparejamiento",
        "id",
        "sid",
        "idempresa",
        "idsucursal",
        "idpv",
        "idpvcaea",
        "idvendedor",
        "scodvendedor",  // Id del vendedor NUNCA se encripta
        "bactivo",
        "deletedon",
        "insertedon",
        "updatedon",
        "itipo",
        "itipoabono",
        "icantidaddecimales",
        "icantidaddemesas",
        "hardid",
        "rlatitud",
        "rlongitud"
    )

    /**
     * Clave secreta embebida en el código del APK
     */
    private const val INTERNAL_SECRET = "PLACEHOLDER_SECRET_KEY"

    /**
     * Deriva la clave base a partir de información única de cada
     * instalación. Esto hace que cada instalación genere una clave
     * diferente basada en su dominio y características de hardware.
     */
    private fun deriveMasterSecret(): String {
        val hardwareID = LocalPOS.getLocalPOS().hardwareID
        val dominio = LocalPOS.getLocalPOS().dominio ?: "default"
        
        // Obtener información adicional única del dispositivo
        val installTime = getInstallationTime()
        val deviceSerial = try {
            Build.SERIAL
        } catch (e: SecurityException) {
            // Si no hay permiso, usar HardwareID
            hardwareID
        }
        val deviceInfo = "$hardwareID:$dominio:$installTime:$deviceSerial"
        
        return sha256(deviceInfo)
    }
    
    /**
     * Obtiene el tiempo de instalación del APK
     */
    private fun getInstallationTime(): Long {
        return try {
            val packageInfo = File("/data/data/com.rallenix.posberry")
            if (packageInfo.exists()) {
                packageInfo.lastModified()
            } else {
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }

    /**
     * La clave maestra única derivada para esta instalación.
     * Se calcula una vez basado en características únicas del dispositivo.
     */
    private val masterSecret: String by lazy { deriveMasterSecret() }

    /**
     * Deriva una clave AES-256 específica para un dispositivo
     * usando PBKDF2 con un fingerprint único del dispositivo
     *
     * @param deviceFingerprint Fingerprint único del dispositivo de destino
     * @return SecretKey para encriptación
     */
    fun deriveKeyForDevice(deviceFingerprint: String): SecretKey {
        // Combinar clave maestra con el dominio y el fingerprint
        val dominio = LocalPOS.getLocalPOS().dominio
        val combined = "$masterSecret:$dominio:$deviceFingerprint"

        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        val spec = PBEKeySpec(
            combined.toCharArray(),
            deviceFingerprint.toByteArray(StandardCharsets.UTF_8),
            PBKDF2_ITERATIONS,
            AES_KEY_SIZE
        )

        val keyBytes = factory.generateSecret(spec).encoded
        return SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Encripta un string para un dispositivo específico
     *
     * @param plainText Texto a encriptar
     * @param deviceFingerprint Fingerprint del dispositivo destino
     * @return String encriptado en Base64 (IV + datos encriptados + tag)
     */
    fun encryptForDevice(plainText: String?, deviceFingerprint: String): String? {
        if (plainText.isNullOrEmpty()) return plainText

        return try {
            val key = deriveKeyForDevice(deviceFingerprint)
            val cipher = Cipher.getInstance(ALGORITHM)

            // Generar IV (Initialization Vector) único
            val iv = ByteArray(GCM_IV_LENGTH)
            SecureRandom().nextBytes(iv)

            val spec = GCMParameterSpec(GCM_TAG_LENGTH, iv)
            cipher.init(Cipher.ENCRYPT_MODE, key, spec)

            val encrypted = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))

            // Combinar IV + datos encriptados (incluye tag de autenticación)
            val combined = ByteArray(iv.size + encrypted.size)
            System.arraycopy(iv, 0, combined, 0, iv.size)
            System.arraycopy(encrypted, 0, combined, iv.size, encrypted.size)

            Base64.encodeToString(combined, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Crea la respuesta con metadatos de encriptación
     * Los datos se incluyen tal como se reciben
     *
     * @param data Datos de la respuesta
     * @param deviceFingerprint Fingerprint del dispositivo destino
     * @param isHttpMode true si la salida es por HTTP
     * @return Respuesta con estructura para el cliente
     */
    fun createEncryptedResponse(
        data: Any,
        deviceFingerprint: String,
        isHttpMode: Boolean = false
    ): EncryptedResponse {
        // Generar salt aleatorio público
        val randomSalt = ByteArray(16).also { SecureRandom().nextBytes(it) }

        // Determinar algoritmo según el modo: HTTP usa RC4, el resto AES
        val algorithm = if (isHttpMode) "RC4-POSBERRY" else "AES-256-GCM"
        
        return EncryptedResponse(
            encrypted = true,
            version = "1.0",
            data = data,
            publicSalt = Base64.encodeToString(randomSalt, Base64.NO_WRAP),
            algorithm = algorithm
        )
    }

    /**
     * Verifica si un campo de una tabla debe encriptarse
     */
    fun shouldEncryptField(table: String, field: String): Boolean {
        val fields = encryptedFields[table] ?: return false
        if (fields.isEmpty()) {
            return !field.startsWith("_") && !excludedFields.contains(field)
        }
        return fields.contains(field)
    }

    /**
     * SHA-256 hash
     */
    private fun sha256(input: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(input.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(hash, Base64.NO_WRAP)
    }

    /**
     * Deriva la clave RC4 desde el fingerprint del dispositivo de destino
     */
    fun deriveKeySimple(deviceFingerprint: String, publicSalt: String): ByteArray {
        val combined = "$deviceFingerprint:$publicSalt"

        // Generar hash simple desde el combined string
        var hash = 0
        for (c in combined) {
            hash = ((hash shl 5) - hash) + c.code
        }

        Log.d("POSBerry", "EncryptionService.deriveKeySimple - key derived")

        // Generar key de 256 bytes desde el hash
        val key = ByteArray(256)
        for (i in 0 until 256) {
            key[i] = (((hash.toLong() * (i + 1) * 2654435761L) and 0xFF).toInt()).toByte()
        }

        return key
    }

    /**
     * Cifrado RC4 - misma función para encriptar/desencriptar
     */
    fun encryptSimple(text: String?, key: ByteArray): String? {
        if (text.isNullOrEmpty()) return text

        return try {
            val input = text.toByteArray(StandardCharsets.UTF_8)

            // Generar keystream RC4
            val keystream = generateKeystream(key, input.size)

            // XOR entre input y keystream
            val output = ByteArray(input.size)
            for (i in input.indices) {
                output[i] = ((input[i].toInt() and 0xFF) xor (keystream[i].toInt() and 0xFF)).toByte()
            }

            Base64.encodeToString(output, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Genera el keystream RC4 usando KSA + PRGA
     */
    private fun generateKeystream(key: ByteArray, length: Int): ByteArray {
        // KSA - Key Scheduling Algorithm
        val S = sBox.clone()
        var j = 0
        for (i in 0..255) {
            j = (j + S[i] + (key[i % key.size].toInt() and 0xFF)) % 256
            val temp = S[i]
            S[i] = S[j]
            S[j] = temp
        }

        // PRGA - Pseudo-Random Generation Algorithm
        val keystream = ByteArray(length)
        var i = 0
        j = 0
        for (n in 0 until length) {
            i = (i + 1) % 256
            j = (j + S[i]) % 256

            val temp = S[i]
            S[i] = S[j]
            S[j] = temp

            keystream[n] = S[(S[i] + S[j]) % 256].toByte()
        }

        return keystream
    }

    /**
     * SBox fijo para RC4
     * Permutación inicial de 256 elementos usada por RC4
     */
    private val sBox: IntArray by lazy {
        val s = IntArray(256) { it }
        val keyLength = INTERNAL_SECRET.length
        var j = 0
        for (i in 0..255) {
            j = (j + s[i] + INTERNAL_SECRET[i % keyLength].code) % 256
            val temp = s[i]
            s[i] = s[j]
            s[j] = temp
        }
        s
    }

    /**
     * Encripta un string sensible para un dispositivo específico
     * Usa RC4 con clave derivada del fingerprint del dispositivo
     */
    fun encryptString(value: String, deviceFingerprint: String): String {
        val publicSalt = "POSBerry2024" // Salt fijo para todos
        val key = deriveKeySimple(deviceFingerprint, publicSalt)
        return encryptSimple(value, key) ?: ""
    }

    /**
     * Encripta campos sensibles de un mapa de datos para un dispositivo
     *
     * @param data Mapa con los campos de la tabla
     * @param table Nombre de la tabla
     * @param deviceFingerprint Fingerprint del dispositivo de destino
     * @return Mapa con campos sensibles encriptados (solo String, valores encriptados a Base64)
     */
    fun encryptSensitiveFields(
        data: Map<String, Any?>,
        table: String,
        deviceFingerprint: String
    ): Map<String, Any?> {
        val fields = encryptedFields[table] ?: return data
        val result = data.toMutableMap()
        
        // Derivar clave una vez para reutilizar en todos los campos
        val key = deriveKeySimple(deviceFingerprint, "POSBerry2024")

        // Si no hay campos específicos definidos (emptySet), encriptar todos los campos de texto
        if (fields.isEmpty()) {
            data.forEach { (field, value) ->
                // Encriptar todos los campos que sean strings
                // Excluir campos que empiecen con "_" (parámetros del servidor)
                if (value is String && value.isNotEmpty() && !field.startsWith("_") && !excludedFields.contains(field)) {
                    result[field] = encryptSimple(value, key)
                }
            }
            return result
        }

        fields.forEach { field ->
            val plainValue = data[field]
            if (plainValue is String && plainValue.isNotEmpty()) {
                result[field] = encryptSimple(plainValue, key)
            }
        }

        return result
    }
}
