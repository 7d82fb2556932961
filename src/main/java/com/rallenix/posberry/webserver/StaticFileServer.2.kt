package com.rallenix.posberry.webserver

import android.app.Application
import android.content.Context
import com.rallenix.posberry.LocalPOS
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import fi.iki.elonen.NanoHTTPD
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import io.jsonwebtoken.security.Keys
import java.security.SecureRandom
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import com.rallenix.posberry.data.PendingDevice

class StaticFileServer(port: Int, private val context: Context, private val app: Application):NanoHTTPD(port) {
    private val gson: Gson

    /**
     * The signing key is generated in memory when the class loads, so tokens issued before a
     * process restart fail verification afterwards.
     */
    companion object {
        // ⭐ JWT Configuration
        private val jwtSecretKey = Keys.secretKeyFor(SignatureAlgorithm.HS256)
        private val secureRandom = SecureRandom()
        private const val TOKEN_EXPIRY_MINUTES = 5L
        /**
         * Used entries are kept for 24 hours, well past the 5-minute token lifetime, so a token is
         * remembered for as long as it could still verify.
         */
        private const val TOKEN_CLEANUP_HOURS = 24L
        private val tokensUsados = java.util.concurrent.ConcurrentHashMap<String, TokenUsado>()
        private val tokensMutex = Mutex()
    }

    init {
        // ✅ FORZAR LOG INMEDIATO
        android.util.Log.e("POSBERRY_SERVER", "=====================================")
        android.util.Log.e("POSBERRY_SERVER", "Servidor web iniciándose en puerto: $port")
        android.util.Log.e("POSBERRY_SERVER", "=====================================")

        android.util.Log.wtf("POSBERRY_SERVER", "SERVIDOR INICIADO EN PUERTO $port")

        // Special floating values let NaN or Infinity be written instead of making serialization
        // throw.
        gson = GsonBuilder().serializeSpecialFloatingPointValues().serializeNulls().setPrettyPrinting()
            .create()
    }

    private suspend fun limpiarTokensAntiguos() {
        tokensMutex.withLock {
            val ahora = System.currentTimeMillis()
            val limite = ahora - TimeUnit.HOURS.toMillis(TOKEN_CLEANUP_HOURS)

            // Keys are collected before removal so the map is not changed while its entries are
            // being filtered.
            val tokensParaEliminar = tokensUsados.entries
                .filter { it.value.fechaUso < limite }
                .map { it.key }

            tokensParaEliminar.forEach { tokensUsados.remove(it) }
        }
    }

    private suspend fun tokenYaUsado(token: String): Boolean {
        return tokensMutex.withLock {
            tokensUsados.containsKey(token)
        }
    }

    private suspend fun agregarTokenUsado(token: String, mesa: Int, total: Double, referencia: String) {
        tokensMutex.withLock {
            tokensUsados[token] = TokenUsado(
                token = token,
                fechaUso = System.currentTimeMillis(),
                mesa = mesa,
                total = total,
                referencia = referencia
            )
        }

        // Limpieza oportunista, fuera del lock porque el Mutex no es reentrante
        if (Random.nextInt(100) < 5) {
            limpiarTokensAntiguos()
        }
    }

    private fun generateRandomString(length: Int): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..length)
            .map { chars[secureRandom.nextInt(chars.length)] }
            .joinToString("")
    }
    /**
     * Each token carries a 16-character random nonce, so two tokens for the same table, total and
     * reference still differ.
     */
    private fun generateJWT(mesa: Int, total: Double, referencia: String): String {
        val now = Date()
        val expiration = Date(now.time + TimeUnit.MINUTES.toMillis(TOKEN_EXPIRY_MINUTES))

        // Nonce aleatorio
        val nonce = generateRandomString(16)

        // Clave secreta
        val secretKey = jwtSecretKey

        return Jwts.builder()
            .claim("mesa", mesa)
            .claim("total", String.format(Locale.US, "%.2f", total))
            .claim("ref", referencia)
            .claim("nonce", nonce)
            .setIssuedAt(now)
            .setExpiration(expiration)
            .signWith(secretKey, SignatureAlgorithm.HS256)
            .compact()
    }

    private fun verifyJWT(token: String): Triple<Int, Double, String>? {
        // A bad signature, expired token, missing claim or failed cast all return null instead of
        // throwing.
        return try {
            val secretKey = jwtSecretKey

            val claims = Jwts.parserBuilder()
                .setSigningKey(secretKey)
                .build()
                .parseClaimsJws(token)
                .body

            Triple(
                claims["mesa"] as Int,
                (claims["total"] as String).toDouble(),
                claims["ref"] as String
            )
        } catch (e: Exception) {
            android.util.Log.e("JWT", "Error verificando JWT: ${e.message}")
            null
        }
    }

    private val pendingDevices = mutableListOf<PendingDevice>()
    private val whitelistedDevices = mutableListOf<String>()
    private val isDebugMode = true

}
