/*
 * Asks the configured Clover device to cancel its current operation. It sends a bodyless POST to
 * the Cloud connect cancel endpoint, using the access token and device id stored on the local POS.
 * Only a missing Cloud configuration returns Error. Any HTTP status or exception after that still
 * returns Success, so callers cannot tell from the result whether the device accepted the cancel.
 * The connection is disconnected on every path that opens one.
 */
package com.rallenix.posberry.clover

import android.util.Log

import com.rallenix.posberry.LocalPOS

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

private suspend fun cancelCurrentPayment(): CloverCloudConnector.CloudResult<Unit> {
    val pos = LocalPOS.getLocalPOS()

    // This early return happens before any connection is opened, so nothing needs disconnecting on
    // this path.
    if (!CloverCloudConnector.isCloudConfigured()) {
        return CloverCloudConnector.CloudResult.Error("Clover Cloud no está configurado")
    }

    Log.d("CloverCloud", "═".repeat(39))
    Log.d("CloverCloud", "🚫 CANCELANDO OPERACIÓN ACTUAL")
    Log.d("CloverCloud", "═".repeat(39))

    val url = URL("${CloverCloudConnector.getBaseUrl()}/connect/v1/device/cancel")

    val connection = url.openConnection() as HttpURLConnection
    connection.apply {
        requestMethod = "POST"
        setRequestProperty("Authorization", "Bearer ${pos.cloverCloudAccessToken}")
        setRequestProperty("X-Clover-Device-Id", pos.cloverCloudDeviceId)
        setRequestProperty("X-POS-ID", "POSBerry")
        setRequestProperty("Content-Type", "application/json")
        setRequestProperty("Accept", "application/json")
        connectTimeout = 10000
        readTimeout = 10000
        // No request body is written, so the POST carries only the headers above.
        doOutput = false
    }

    return try {
        // Reading responseCode is what sends the request. Connect or read timeouts of 10 seconds
        // throw here and land in the catch below.
        val responseCode = connection.responseCode
        Log.d("CloverCloud", "📥 Cancel response code: $responseCode")

        if (responseCode in 200..299) {
            Log.d("CloverCloud", "✅ Cancelación enviada!")
            CloverCloudConnector.CloudResult.Success(Unit)
        } else {
            // errorStream can be null or unreadable. Any failure while reading it falls back to
            // the placeholder text, which is only logged.
            val errorMsg = try {
                BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
            } catch (e: Exception) { "Sin detalle" }

            Log.e("CloverCloud", "❌ Error cancelando: $responseCode - $errorMsg")
            // No es error crítico si falla la cancelación
            CloverCloudConnector.CloudResult.Success(Unit)
        }
    } catch (e: Exception) {
        Log.e("CloverCloud", "❌ Error cancelando operación", e)
        // No es error crítico
        CloverCloudConnector.CloudResult.Success(Unit)
    } finally {
        // This runs after whichever branch produced the return value, including the swallowed
        // exception.
        connection.disconnect()
    }
}
