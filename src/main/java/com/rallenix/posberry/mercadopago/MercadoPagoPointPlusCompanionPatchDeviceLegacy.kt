/*
 * Sends an HTTP PATCH that sets a device's operating_mode through the Mercado Pago point
 * integration API and returns a Pair of a success flag and a Spanish message for the user. The
 * request body is written first, then the status code is read. Statuses 400 and 403 map to fixed
 * messages, and any other status leads to parsing the body and comparing the mode the server
 * returns with the one requested. Every exception ends in a false pair whose message depends on
 * the exception type.
 */
package com.rallenix.posberry.mercadopago

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

// API legacy para configurar el modo de operación de una terminal
suspend fun MercadoPagoPointPlus.Companion.patchDeviceLegacy(device: String, mode: String): Pair<Boolean, String> {
    return try {
        val url = URL("https://api.mercadopago.com/point/integration-api/devices/$device")
        // Wrapping the connection with FirebasePerfUrlConnection.instrument lets Firebase
        // Performance record this request while it still behaves as an HttpURLConnection.
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        
        connection.requestMethod = "PATCH"
        connection.setRequestProperty("Authorization", "Bearer $bearer")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept", "application/json")
        connection.connectTimeout = 15000 // 15 segundos de timeout de conexión
        connection.readTimeout = 60000   // 60 segundos de timeout de lectura
        connection.doOutput = true

        // The body carries only the mode, so mode "PDV" sends {"operating_mode": "PDV"}.
        val requestBody = """{"operating_mode": "$mode"}"""
        Log.d("MP_POINT", "Legacy API Request: $requestBody")
        
        OutputStreamWriter(connection.outputStream).apply {
            write(requestBody)
            flush()
        }

        // Reading responseCode is what sends the request and waits for the answer, within the 15 s
        // connect and 60 s read timeouts.
        val responseCode = connection.responseCode
        Log.d("MP_POINT", "Legacy API Response Code: $responseCode")
        
        // Manejar casos especiales de error
        if (responseCode == 400) {
            // The 400 error body is read only to log it. The caller always gets the same fixed
            // message, whatever the server said.
            val errorResponse =
                BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
            Log.e("MP_POINT", "Error 400: $errorResponse")
            return Pair(false, "Este punto de venta ya tiene asociado otro point.")
        } else if (responseCode == 403) {
            return Pair(false, "No tiene permisos para modificar este dispositivo.")
        }
        
        // For statuses other than 400 or 403 that are still errors, such as 500, inputStream
        // throws an IOException. The catch below turns it into the generic error pair.
        val response = BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
        Log.d("MP_POINT", "Legacy API Response: $response")
        
        // Verificar que se aplicó el modo correctamente
        val jsonObject = Gson().fromJson(response, JsonObject::class.java)
        // If the response has no operating_mode field, get returns null and asString throws, which
        // also ends in the catch.
        val appliedMode = jsonObject.get("operating_mode").asString
        // Success requires the server to echo the requested mode. For example, requesting
        // "STANDALONE" and getting back "PDV" returns false with "Falló la operación".
        val success = appliedMode == mode
        
        return Pair(success, if (success) "Operación exitosa" else "Falló la operación")
    } catch (e: Exception) {
        Log.e("MP_POINT", "Error en patchDeviceLegacy: ${e.message}", e)
        // UnknownHostException means DNS or network failure and SocketTimeoutException means a
        // timeout was hit. Any other exception's message is passed through, or "Desconocido" when
        // it has none.
        return when (e) {
            is java.net.UnknownHostException -> Pair(false, "Error de conexión: Verifique su conexión a internet")
            is java.net.SocketTimeoutException -> Pair(false, "Tiempo de espera agotado: Intente nuevamente")
            else -> Pair(false, "Error: ${e.message ?: "Desconocido"}")
        }
    }
}
