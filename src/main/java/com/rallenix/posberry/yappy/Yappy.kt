/*
 * Wraps a JSON-over-HTTP payment API around a device session. setCredentials stores the keys that
 * every request sends as api-key and secret-key headers. openDevice must succeed first, because
 * the token it stores is what generateQR, checkPaymentStatus and closeDevice check before doing
 * anything and then send as the authorization header. generateQR posts a charge breakdown,
 * remembers the returned transaction id in paymentId and returns a hash. checkPaymentStatus reads
 * a transaction's status, and closeDevice deletes the session. Each call is a synchronous
 * HttpURLConnection request, and failures come back as return values (false, an empty string, or a
 * PaymentStatus with empty status) instead of being thrown.
 */
package com.rallenix.posberry.yappy

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.roundToTwoDecimals
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * State lives in plain mutable fields shared by all methods, with no synchronization between
 * calls.
 */
class Yappy() {

    companion object {
        private const val BASE_URL = "https://api-checkout.yappy.cloud/v1"
        private const val TAG = "YAPPY"
    }

    // Variables necesarias para la gestión de las llamadas
    private var apiKey: String = ""
    private var secretKey: String = ""

    // Variable para almacenar el token de la consulta del dispositivo
    private var token: String = ""

    // Variables necesarias para la consulta sobre el estado del pago del Yappy
    var paymentId: String = ""
    var totalAmount: Double = 0.0


    // Funcion para establecer las credenciales que se envian en cada llamada al API
    fun setCredentials(apiKey: String, secretKey: String) {
        this.apiKey = apiKey
        this.secretKey = secretKey
    }

    // Intentar abrir el dispositivo y obtener el token para poder generar el QR
    fun openDevice(deviceId: String, deviceName: String, userId: String,  groupId: String): Boolean {
        // Gson both escapes the string values placed in the request and parses the response.
        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()

        // Los valores se serializan con Gson para que queden escapados como cadenas JSON
        val json = """
            {
                "body": {
                    "device": {
                        "id": ${gson.toJson(deviceId)},
                        "name": ${gson.toJson(deviceName)},
                        "user": ${gson.toJson(userId)}
                    },
                    "group_id": ${gson.toJson(groupId)}
                }
            }
        """.trimIndent()


        // Any exception, such as a network error or a response lacking body.token, is logged and
        // turned into false.
        return try {
            val url = URL("$BASE_URL/session/device")
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("api-key", apiKey)
                setRequestProperty("secret-key", secretKey)

                doOutput = true
                // Getting the output stream opens the connection, and writing the body sends the
                // POST before responseCode is read.
                outputStream.use { it.write(json.toByteArray()) }
            }

            // Only 200 counts as success; any other code, even another 2xx, returns false without
            // reading the body.
            if (connection.responseCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val jsonResponse = gson.fromJson(response, JsonObject::class.java)
                // The token stored here gates and authorizes every later call; a failed attempt
                // leaves any earlier token unchanged.
                token = jsonResponse.getAsJsonObject("body").get("token").asString
                true
            } else {
                Log.e(TAG, "Error opening device: ${connection.responseCode}")
                false
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception opening device", e)
            false
        }
    }

    fun generateQR(
        total: Double,
        tax: Double,
        tip: Double = 0.00,
        discount: Double = 0.00,
    ): String {
        // Without a session token no request is sent, and the empty string is the same failure
        // value returned on every error path.
        if (token.isEmpty()) {
            Log.e(TAG, "No token available")
            return ""
        }

        val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
        // sub_total is derived so that the parts add back to total: for total 10.70, tax 0.70, tip
        // 0 and discount 0.50 it is 10.70 - 0.70 - 0 + 0.50 = 10.50 before rounding. Each figure
        // passes through roundToTwoDecimals before being written into the JSON.
        val json = """
            {
                "body": {
                    "charge_amount": {
                        "sub_total": ${roundToTwoDecimals(total - tax - tip + discount)},
                        "tax": ${roundToTwoDecimals(tax)},
                        "tip": ${roundToTwoDecimals(tip)},
                        "discount": ${roundToTwoDecimals(discount)},
                        "total": ${roundToTwoDecimals(total)}
                    }
                }
            }
        """.trimIndent()
        Log.d("YAPPYQR", json)

        return try {
            val url = URL("$BASE_URL/qr/generate/DYN")
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("api-key", apiKey)
                setRequestProperty("secret-key", secretKey)
                // The token from openDevice is sent alongside the key headers.
                setRequestProperty("authorization", token)
                doOutput = true
                outputStream.use { it.write(json.toByteArray()) }
            }

            if (connection.responseCode == 200) {
                // Parsing errors have their own handler, so they are reported through
                // Globales.logException rather than the outer Log.e.
                try {
                    val response = connection.inputStream.bufferedReader().use { it.readText() }
                    Log.d(TAG, response)
                    val jsonResponse = gson.fromJson(response, JsonObject::class.java)
                    // paymentId is set before hash is read, so a response with transactionId but
                    // no hash still updates paymentId while the method returns an empty string.
                    paymentId = jsonResponse.getAsJsonObject("body").get("transactionId").asString
                    // As the last expression of the inner try, the hash string becomes the
                    // method's result.
                    jsonResponse.getAsJsonObject("body").get("hash").asString

                } catch (e: Exception) {
                    Globales.logException(TAG, e)
                    ""
                }
            } else {
                Log.e(TAG, "Error generating QR: ${connection.responseCode}")
                ""
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception generating QR", e)
            ""
        }
    }

    /**
     * On success the server's status comes back with an empty detail; on failure the status is
     * empty and statusDetail names the stage: no token, non-200 response, or exception.
     */
    fun checkPaymentStatus(transactionId: String): PaymentStatus {
        if (token.isEmpty()) {
            return PaymentStatus("", "No token available")
        }

        return try {
            // transactionId goes into the path exactly as given, with no URL encoding.
            val url = URL("$BASE_URL/transaction/$transactionId")
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                // GET without a body, so doOutput stays unset and the request is sent when
                // responseCode is read.
                requestMethod = "GET"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("api-key", apiKey)
                setRequestProperty("secret-key", secretKey)
                setRequestProperty("authorization", token)
            }

            if (connection.responseCode == 200) {
                val gson: Gson = GsonBuilder().serializeSpecialFloatingPointValues().setPrettyPrinting().create()
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val jsonResponse = gson.fromJson(response, JsonObject::class.java)
                // Only body.status is read; if it is missing, the exception lands in the
                // Connection error branch.
                val status = jsonResponse.getAsJsonObject("body").get("status").asString
                return PaymentStatus(status, "")
            } else {
                Log.e(TAG, "Error checking payment status: ${connection.responseCode}")
                return PaymentStatus("", "Error checking status")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception checking payment status", e)
            return PaymentStatus("", "Connection error")
        }
    }


    /**
     * Ends the session with a DELETE on the same path openDevice posted to; success means a 200
     * response, and no body is read.
     */
    fun closeDevice(): Boolean {
        if (token.isEmpty()) {
            Log.e(TAG, "No token available")
            return false
        }

        return try {
            val url = URL("$BASE_URL/session/device")
            val connection = url.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "DELETE"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("api-key", apiKey)
                setRequestProperty("secret-key", secretKey)
                setRequestProperty("authorization", token)
            }

          return connection.responseCode == 200
        } catch (e: Exception) {
            Log.e(TAG, "Exception closing device", e)
          return false
        }
    }

}
