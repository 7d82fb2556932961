/*
 * Fetches the devices registered to a merchant from the Clover v3 REST API for the chosen
 * environment and maps them into DeviceInfo records. Merchant id and token come from the caller
 * rather than from stored POS settings. A 2xx body is parsed with the connector's shared Gson, and
 * each entry of "elements" becomes one DeviceInfo. A non-2xx status returns Error with that status
 * code. Any exception returns Error with its message and no code.
 */
package com.rallenix.posberry.clover

import android.util.Log

import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

private suspend fun getDevices(
    sandbox: Boolean,
    merchantId: String,
    accessToken: String
): CloverCloudConnector.CloudResult<List<CloverCloudConnector.DeviceInfo>> {
    Log.d("CloverCloud", "📱 Obteniendo lista de dispositivos...")
    Log.d("CloverCloud", "   Entorno: ${if (sandbox) "SANDBOX" else "PRODUCCIÓN"}")

    val baseUrl = CloverCloudConnector.getBaseUrl(sandbox)

    val url = URL("$baseUrl/v3/merchants/$merchantId/devices")
    val connection = url.openConnection() as HttpURLConnection

    connection.apply {
        requestMethod = "GET"
        setRequestProperty("Authorization", "Bearer $accessToken")
        setRequestProperty("Accept", "application/json")
        connectTimeout = 15000
        // This allows 15 seconds to connect but up to 60 seconds waiting for the response data.
        readTimeout = 60000
    }

    return try {
        val responseCode = connection.responseCode

        if (responseCode in 200..299) {
            val responseBody = BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                reader.readText()
            }
            Log.d("CloverCloud", "📥 Response: $responseBody")

            val jsonResponse = CloverCloudConnector.gson.fromJson(responseBody, JsonObject::class.java)
            // This returns null when "elements" is absent, which leaves the list empty and still
            // returns Success with zero devices. If "elements" is not an array, the cast throws
            // and the outer catch turns it into Error.
            val devicesArray = jsonResponse.getAsJsonArray("elements")

            val devices = mutableListOf<CloverCloudConnector.DeviceInfo>()

            devicesArray?.forEach { elem ->
                val obj = elem.asJsonObject
                // A missing id becomes an empty string so id is never null. The other fields stay
                // null when absent.
                devices.add(
                    CloverCloudConnector.DeviceInfo(
                        id = obj.get("id")?.asString ?: "",
                        serial = obj.get("serial")?.asString,
                        model = obj.get("model")?.asString,
                        name = obj.get("name")?.asString,
                        productName = obj.get("productName")?.asString
                    )
                )
            }

            // The log falls back to model when productName is null.
            devices.forEach { device ->
                Log.d("CloverCloud", "   📱 ${device.productName ?: device.model} - Serial: ${device.serial}")
            }

            Log.d("CloverCloud", "✅ Encontrados ${devices.size} dispositivos")
            CloverCloudConnector.CloudResult.Success(devices)
        } else {
            val errorBody = try {
                BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
            } catch (e: Exception) { "Sin detalle" }

            Log.e("CloverCloud", "❌ Error $responseCode: $errorBody")
            // The Error carries the numeric status alongside the text. For example, a 404 gives
            // the message "Error HTTP 404" and the code 404.
            CloverCloudConnector.CloudResult.Error("Error HTTP $responseCode", responseCode)
        }
    } catch (e: Exception) {
        Log.e("CloverCloud", "❌ Error obteniendo dispositivos", e)
        // An exception without a message gets the fixed fallback text instead.
        CloverCloudConnector.CloudResult.Error(e.message ?: "Error de conexión")
    } finally {
        connection.disconnect()
    }
}
