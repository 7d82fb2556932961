/*
 * Checks a merchant id and access token by requesting that merchant's record from the Clover REST
 * base URL chosen by the sandbox flag, on the IO dispatcher. On success it returns the merchant's
 * name. Non-2xx statuses are mapped to readable Errors, and exceptions from the request or from
 * parsing become Errors carrying their message. It uses only its arguments and stores nothing.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.clover.CloverCloudConnector.CloudResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

private const val TAG = "CloverCloud"

internal suspend fun testConnection(
    merchantId: String,
    deviceId: String,
    sandbox: Boolean,
    accessToken: String
): CloudResult<String> = withContext(Dispatchers.IO) {
    Log.d(TAG, "🔗 Probando conexión Cloud...")
    Log.d(TAG, "   Merchant ID: $merchantId")
    Log.d(TAG, "   Device ID: $deviceId")
    Log.d(TAG, "   Entorno: ${if (sandbox) "SANDBOX" else "PRODUCCIÓN"}")

    val baseUrl = CloverCloudConnector.getBaseUrl(sandbox)
    val url = URL("$baseUrl/v3/merchants/$merchantId")
    val connection = (url.openConnection() as HttpURLConnection)

    connection.apply {
        requestMethod = "GET"
        setRequestProperty("Authorization", "Bearer $accessToken")
        setRequestProperty("Accept", "application/json")
        connectTimeout = 15_000
        // Allows up to 60 s to read the reply, twice the read timeout used when fetching the
        // token.
        readTimeout = 60_000
    }

    try {
        val responseCode = connection.responseCode

        // Only the status is used for failures; the error body is never read.
        if (responseCode !in 200..299) {
            return@withContext when (responseCode) {
                401 -> CloudResult.Error("Token de acceso inválido o expirado", responseCode)
                403 -> CloudResult.Error("Sin permisos para este comercio", responseCode)
                404 -> CloudResult.Error("Comercio no encontrado", responseCode)
                else -> CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        }

        val responseBody = connection.inputStream.bufferedReader().use { it.readText() }
        // A missing "name" gives "Comercio", but a JSON null name makes asString throw, which the
        // catch turns into an Error.
        val json = CloverCloudConnector.gson.fromJson(responseBody, com.google.gson.JsonObject::class.java)
        val merchantName = json.get("name")?.asString ?: "Comercio"

        Log.d(TAG, "✅ Conexión exitosa!")
        Log.d(TAG, "   Nombre del comercio: $merchantName")

        CloudResult.Success(merchantName)
    } catch (e: Exception) {
        Log.e(TAG, "❌ Error probando conexión", e)
        CloudResult.Error(e.message ?: "Error de conexión")
    } finally {
        // Closes the connection after both success and error returns.
        connection.disconnect()
    }
}
