/*
 * Returns a Clover Cloud access token for the configured company, reusing the token already stored
 * on the local POS while it has more than a minute left, and otherwise fetching a new one from the
 * backend over HTTP on the IO dispatcher. A fresh token is written back to the POS object along
 * with the merchant id and sandbox flag when the response carries them. Its expiry goes into
 * CloverCloudConnector.cachedTokenExpiresAt, which the next call checks. Problems reaching the
 * backend or reading its reply come back as CloudResult.Error rather than being thrown.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.CloverCloudConnector.CloudResult
import com.rallenix.posberry.clover.CloverCloudConnector.CloverTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

private const val TAG = "CloverCloud"

internal suspend fun refreshTokenIfNeeded(): CloudResult<String> = withContext(Dispatchers.IO) {
    val pos = LocalPOS.getLocalPOS()
    val idEmpresa = pos.idEmpresa

    // An empty company id stops here, before the cache check or any request is made.
    if (idEmpresa.isEmpty()) {
        Log.e(TAG, "❌ idEmpresa no configurado - no se puede obtener token")
        return@withContext CloudResult.Error("Empresa no configurada")
    }

    // Read once and used both for the freshness test and as the base of the default expiry: an
    // expiry 90 s away reuses the cached token, while one 30 s away, or an expiry of 0, forces a
    // new request.
    val now = System.currentTimeMillis()

    // Si el token en cache es válido, usarlo
    if (pos.cloverCloudAccessToken.isNotEmpty() &&
        CloverCloudConnector.cachedTokenExpiresAt > 0 &&
        (CloverCloudConnector.cachedTokenExpiresAt - now) > 60_000  // Más de 1 minuto de validez
    ) {
        Log.d(TAG, "✅ Token en cache válido (expira en ${(CloverCloudConnector.cachedTokenExpiresAt - now) / 1000}s)")
        return@withContext CloudResult.Success(pos.cloverCloudAccessToken)
    }

    // Pedir nuevo token al backend
    Log.d(TAG, "🔄 Obteniendo token desde Tillbox API...")
    Log.d(TAG, "   idEmpresa: $idEmpresa")
    val url = URL("https://api.tillbox.example/api/Empresas/cloverGetToken?idempresa=$idEmpresa")
    val connection = (url.openConnection() as HttpURLConnection)

    connection.apply {
        requestMethod = "GET"
        setRequestProperty("Accept", "application/json")
        connectTimeout = 15_000
        readTimeout = 30_000
    }

    try {
        // Reading responseCode sends the request; connect or read timeouts throw here and end up
        // in the catch below.
        val responseCode = connection.responseCode
        Log.d(TAG, "📥 Response code: $responseCode")

        if (responseCode !in 200..299) {
            // The error body is read inside its own try, so a failure while reading it still
            // returns the status-based Error.
            val errorBody = try {
                connection.errorStream?.bufferedReader()?.use { it.readText() } ?: "Sin detalle"
            } catch (e: Exception) {
                "Sin detalle"
            }
            Log.e(TAG, "❌ Error $responseCode: $errorBody")

            return@withContext when (responseCode) {
                401 -> CloudResult.Error("No autorizado - verificar credenciales", responseCode)
                404 -> CloudResult.Error("Clover no está configurado para esta empresa", responseCode)
                else -> CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        }

        val responseBody = connection.inputStream.bufferedReader().use { it.readText() }
        Log.d(TAG, "📥 Token response: ${responseBody.length} caracteres")

        val tokenResponse = CloverCloudConnector.gson.fromJson(responseBody, CloverTokenResponse::class.java)

        // A null or empty token returns an Error and leaves the stored token and expiry unchanged.
        if (tokenResponse.access_token.isNullOrEmpty()) {
            Log.e(TAG, "❌ Token vacío en respuesta")
            return@withContext CloudResult.Error("No hay token de Clover configurado para esta empresa")
        }

        // Guardar en cache local
        pos.cloverCloudAccessToken = tokenResponse.access_token
        // Merchant id and environment only overwrite stored values when present; any environment
        // other than "sandbox" switches the flag to production.
        if (!tokenResponse.merchant_id.isNullOrEmpty()) {
            pos.cloverCloudMerchantId = tokenResponse.merchant_id
        }
        if (!tokenResponse.environment.isNullOrEmpty()) {
            pos.cloverCloudSandbox = (tokenResponse.environment == "sandbox")
        }

        // Calcular cuándo expira (2 horas por defecto si no viene expires_at)
        CloverCloudConnector.cachedTokenExpiresAt = tokenResponse.expires_at ?: (now + 2 * 60 * 60 * 1000)

        // expires_at is treated as epoch milliseconds, the same scale as currentTimeMillis. When
        // it is absent the expiry is now + 7,200,000 ms, so later calls reuse the token for about
        // 1 h 59 min.
        Log.d(TAG, "✅ Token actualizado!")
        Log.d(TAG, "   Merchant ID: ${pos.cloverCloudMerchantId}")
        Log.d(TAG, "   Sandbox: ${pos.cloverCloudSandbox}")
        Log.d(TAG, "   Expira: ${(CloverCloudConnector.cachedTokenExpiresAt - now) / 1000}s")

        CloudResult.Success(tokenResponse.access_token)
    } catch (e: Exception) {
        Log.e(TAG, "❌ Error obteniendo token", e)
        CloudResult.Error(e.message ?: "Error de conexión")
    } finally {
        // Runs on every exit from the try, including the early error returns.
        connection.disconnect()
    }
}
