/*
 * Refunds a Clover payment through the cloud REST endpoint, either in full or for part of the
 * amount. It applies the same token refresh and configuration guard as payments. It then POSTs a
 * JSON body to the payment's refunds path with bearer and device headers. A refund counts as
 * Success only when the response is 2xx and its result reads SUCCESS. Every other outcome,
 * including exceptions, becomes CloudResult.Error, and the connection is disconnected on every
 * path.
 */
package com.rallenix.posberry.clover

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clover.CloverCloudConnector.CloudResult
import com.rallenix.posberry.clover.CloverCloudConnector.RefundRequest
import com.rallenix.posberry.clover.CloverCloudConnector.RefundResponse
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

private const val TAG = "CloverCloud"

private suspend fun CloverCloudConnector.processRefundBody(paymentId: String, amount: Double?): CloudResult<RefundResponse> {
        val pos = LocalPOS.getLocalPOS()

        // Verificar token
        val tokenResult = refreshTokenIfNeeded()
        if (tokenResult is CloudResult.Error) {
            Log.e(TAG, "❌ No se pudo obtener token: ${tokenResult.message}")
            return CloudResult.Error(tokenResult.message, tokenResult.code)
        }

        if (!isCloudConfigured()) {
            return CloudResult.Error("Clover Cloud no está configurado correctamente")
        }

        Log.d(TAG, "═══════════════════════════════════════")
        Log.d(TAG, "💰 PROCESANDO REEMBOLSO CLOUD")
        Log.d(TAG, "   Payment ID: $paymentId")
        Log.d(TAG, "   Monto: ${amount ?: "Total"}")
        Log.d(TAG, "═══════════════════════════════════════")

        // The payment ID is inserted into the path as given, without encoding.
        val urlString = "${getBaseUrl()}/connect/v1/payments/$paymentId/refunds"
        val url = URL(urlString)
        // The connection is configured before the try block. No request is sent until the output
        // stream is written, and the timeouts are 15 s to connect and 60 s to read.
        val connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer ${pos.cloverCloudAccessToken}")
            setRequestProperty("X-Clover-Device-Id", pos.cloverCloudDeviceId)
            setRequestProperty("X-POS-ID", "POSBerry")
            // A new random key is generated on each call, so two calls never share a key.
            setRequestProperty("Idempotency-Key", UUID.randomUUID().toString())
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
            connectTimeout = 15000
            readTimeout = 60000
            doOutput = true
        }

        return try {
            // A partial amount is sent in cents, so 5.5 becomes 550. A null amount requests a full
            // refund instead.
            val request = if (amount != null) {
                RefundRequest(amount = Math.round(amount * 100))
            } else {
                RefundRequest(fullRefund = true)
            }

            val requestJson = gson.toJson(request)
            Log.d(TAG, "📤 Request body: $requestJson")

            // Closing the writer through use finishes the body before the response code is
            // requested.
            OutputStreamWriter(connection.outputStream).use { writer ->
                writer.write(requestJson)
                writer.flush()
            }

            val responseCode = connection.responseCode
            Log.d(TAG, "📥 Response code: $responseCode")

            if (responseCode in 200..299) {
                val response = BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
                Log.d(TAG, "📥 Response: $response")

                val refundResponse = gson.fromJson(response, RefundResponse::class.java)

                // Even a 2xx response is an Error unless its result is SUCCESS. The server's
                // reason is used as the message when present.
                if (refundResponse.result?.uppercase() == "SUCCESS") {
                    Log.d(TAG, "✅ Reembolso exitoso!")
                    CloudResult.Success(refundResponse)
                } else {
                    return CloudResult.Error(refundResponse.reason ?: "Reembolso fallido")
                }
            } else {
                // A missing error stream throws here and is caught as "Sin detalle". The error
                // text is only logged, and the returned error carries just the HTTP code.
                val error = try {
                    BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
                } catch (e: Exception) { "Sin detalle" }
                Log.e(TAG, "❌ Error $responseCode: $error")
                CloudResult.Error("Error HTTP $responseCode", responseCode)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ Error en reembolso", e)
            // A null exception message falls back to a connection-error text.
            return CloudResult.Error(e.message ?: "Error de conexión")
        } finally {
            // This runs after the returns inside try and catch as well.
            connection.disconnect()
        }
    }
