/*
 * Voids a Clover Cloud payment by its ID with an HTTP POST on the IO dispatcher and returns a
 * CloudResult instead of throwing. It refreshes the token and checks the cloud configuration
 * first, then sends an empty JSON body with the LocalPOS access token and device ID as headers. A
 * 2xx response maps to Success, while other codes and exceptions map to Error.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.LocalPOS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

/**
 * Anula un pago por Cloud usando el Payment ID.
 * POST /connect/v1/payments/{payment_id}/void
 */
internal suspend fun voidPayment(paymentId: String): CloverCloudConnector.CloudResult<Unit> = withContext(Dispatchers.IO) {
    val pos = LocalPOS.getLocalPOS()

    // The token refresh runs before the configuration check, so a failed refresh returns its own
    // message and code even when the cloud settings are incomplete.
    val tokenResult = CloverCloudConnector.refreshTokenIfNeeded()
    if (tokenResult is CloverCloudConnector.CloudResult.Error) {
        Log.e("CloverCloud", "❌ No se pudo obtener token: ${tokenResult.message}")
        return@withContext CloverCloudConnector.CloudResult.Error(tokenResult.message, tokenResult.code)
    }

    if (!CloverCloudConnector.isCloudConfigured()) {
        return@withContext CloverCloudConnector.CloudResult.Error("Clover Cloud no está configurado correctamente")
    }

    Log.d("CloverCloud", "═══════════════════════════════════════")
    Log.d("CloverCloud", "🚫 ANULANDO PAGO CLOUD")
    Log.d("CloverCloud", "   Payment ID: $paymentId")
    Log.d("CloverCloud", "═══════════════════════════════════════")

    // paymentId goes into the path exactly as passed.
    val url = URL("${CloverCloudConnector.getBaseUrl()}/connect/v1/payments/$paymentId/void")
    val conn = url.openConnection() as HttpURLConnection

    conn.requestMethod = "POST"
    conn.setRequestProperty("Authorization", "Bearer ${pos.cloverCloudAccessToken}")
    conn.setRequestProperty("X-Clover-Device-Id", pos.cloverCloudDeviceId)
    conn.setRequestProperty("X-POS-ID", "POSBerry")
    // A new random key is made on every call, so two calls for the same payment carry different
    // keys.
    conn.setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
    conn.setRequestProperty("Content-Type", "application/json")
    conn.setRequestProperty("Accept", "application/json")
    conn.connectTimeout = 15000
    conn.readTimeout = 60000
    // Output must be enabled before the body is written to the request.
    conn.doOutput = true

    try {
        // The body is written before responseCode is read, because reading responseCode is what
        // sends the request and waits for the reply.
        OutputStreamWriter(conn.outputStream).use { writer ->
            writer.write("{}")
            writer.flush()
        }

        val responseCode = conn.responseCode
        Log.d("CloverCloud", "📥 Response code: $responseCode")

        // Any 2xx counts as voided, for example 200 or 204.
        if (responseCode in 200..299) {
            Log.d("CloverCloud", "✅ Pago anulado!")
            CloverCloudConnector.CloudResult.Success(Unit)
        } else {
            // errorStream can be null when the server sends no body, so any failure to read it
            // becomes "Sin detalle" and the HTTP code still reaches the caller.
            val errorBody = try {
                BufferedReader(InputStreamReader(conn.errorStream)).use { it.readText() }
            } catch (e: Exception) { "Sin detalle" }
            Log.e("CloverCloud", "❌ Error $responseCode: $errorBody")
            CloverCloudConnector.CloudResult.Error("Error HTTP $responseCode", responseCode)
        }
    } catch (e: Exception) {
        Log.e("CloverCloud", "❌ Error anulando pago", e)
        CloverCloudConnector.CloudResult.Error(e.message ?: "Error de conexión")
    } finally {
        // Runs on every path out of the try, including exceptions.
        conn.disconnect()
    }
}
