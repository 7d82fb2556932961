/*
 * Drives a Mercado Pago Point Plus terminal through the Mercado Pago REST API: listing devices and
 * setting their operating mode, creating an order for a terminal, cancelling or refunding it,
 * asking the terminal to print, and polling order or payment state. Each call is a blocking
 * HttpURLConnection request instrumented by Firebase Performance and authorised with the shared
 * bearer token, so callers must keep it off the main thread; only the mode-setting calls switch to
 * Dispatchers.IO themselves. Results come back as booleans, pairs or triples, or by filling a
 * ResultMediosDePago passed in, and failures are logged or swallowed and turned into false, null
 * or an error string instead of being thrown. The five-slot success ring lastRequests and the
 * percentage derived from it are shared: the order, refund and cancel calls reset the ring to all
 * successes, DNS failures zero it, and consultarEstado records poll outcomes into it.
 */
package com.rallenix.posberry.mercadopago

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//todas son globales, prefijo ci=const int donde no requerimos un string para mostrar en un lugar (const int)
//ciTimeoutHttp 60 seg. timeout por defecto
//ciConnectTimeoutHttp   15 seg. conexion http
const val ciTimeoutHttp = 60000
/**
 * Every request method in this class sets 15000 and 60000 ms as literals instead of reading these
 * constants, so editing the values here leaves those calls unchanged.
 */
const val ciConnectTimeoutHttp = 15000
const val rsNinguna = "<Ninguna>"   //seria rs = recurso en str, es un string hard coded

/**
 * Integración con la API de MercadoPago Point Plus.
 *
 * - Gestión de dispositivos
 * - Modos de operación (Standalone, Kiosko, PDV)
 * - Creación de pagos, cancelaciones y devoluciones
 * - Consulta de estados
 */
class MercadoPagoPointPlus {

    /**
     * All state and all methods live in this companion, so callers use
     * MercadoPagoPointPlus.enviarPago(...) without an instance and every call shares the same
     * token and reliability counters.
     */
    companion object {
        const val ciDelay = 250L
        /**
         * Poll counter whose value modulo 5 picks a ring slot; the failure paths of
         * consultarEstado increment it, while every slot index there is taken from
         * MercadoPago.totalRequests.
         */
        var totalRequests = 0
        /**
         * Token sent as "Authorization: Bearer <token>" on every request; it has to be assigned
         * before any call, and nothing here checks it for empty.
         */
        var bearer = ""
        /**
         * Ring of the last five outcomes, 1 for success and 0 for failure, starting with all five
         * slots at 1.
         */
        var lastRequests = IntArray(5) { 1 }
        /**
         * Percentage from 0 to 100 recomputed from lastRequests by updateReliabilityIndex; it is a
         * different field from MercadoPago.reliabilityIndex, which several methods here set
         * directly.
         */
        var reliabilityIndex = 100.0

        /**
         * Actualiza el índice de confiabilidad de conexión
         */
        fun updateReliabilityIndex() {
            // Example: lastRequests [1, 0, 1, 1, 0] gives 3 successes out of 5 counted slots, so
            // the index becomes 60.0.
            val successCount = lastRequests.count { it == 1 }
            // Counts every slot holding zero or more; since this class only writes 0 and 1, that
            // is all five slots.
            val totalCount = lastRequests.count { it >= 0 }
            reliabilityIndex = if (totalCount > 0) {
                ((successCount.toDouble() / totalCount) * 100).toInt().toDouble()
            } else {
                // Reached only when no slot is zero or above.
                100.0
            }
        }

        /**
         * Escribe mensaje de debug
         */
        fun writeToDebugFile(message: String) {
            // The message goes only to Logcat, at debug level, under the tag MP_POINT.
            Log.d("MP_POINT", message)
        }

        /**
         * Extrae el device ID sin el sufijo " (Modo)"
         */
        fun extractDeviceId(deviceString: String): String {
            // Cuts at the first " (", so "DEV1 (Kiosko)" becomes "DEV1"; a plain id without the
            // suffix is returned as is.
            return if (deviceString.contains(" (")) {
                deviceString.substringBefore(" (")
            } else {
                deviceString
            }
        }

        /**
         * Obtiene la lista de dispositivos Point Plus configurados
         * Endpoint: GET /point/integration-api/devices
         *
         * @param outList Lista de salida que será llenada con formato "ID_DEVICE (Modo)"
         * @return true si se obtuvieron dispositivos, false en caso contrario
         */
        fun obtenerDevices(outList: MutableList<String>): Boolean {
            // Devices are collected here first so that outList is replaced only after every page
            // has been read; a failure part way leaves outList as it was.
            val deviceList = mutableListOf<String>()
            var offset = 0
            // Page size; pages are requested at offset 0, 50, 100 and so on until one comes back
            // short.
            val limit = 50

            try {
                while (true) {
                    // Each page is a separate GET request; the loop ends on a short page or on the
                    // first exception.
                    val url = URL("https://api.mercadopago.com/point/integration-api/devices?limit=$limit&offset=$offset")
                    val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                    connection.apply {
                        requestMethod = "GET"
                        setRequestProperty("Authorization", "Bearer $bearer")
                        setRequestProperty("Content-Type", "application/json")
                        setRequestProperty("Accept", "application/json")
                        connectTimeout = 15000
                        readTimeout = 60000
                    }

                    // Leer respuesta
                    val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                        it.readText()
                    }

                    // No status check is made: a non-2xx reply makes the inputStream read above
                    // throw, which lands in the catch and returns false.
                    val response = Gson().fromJson(responseText, JsonObject::class.java)
                    // If the body has no devices array this is null and the size() call below
                    // throws, which also ends in false.
                    val devices = response.getAsJsonArray("devices")

                    // Procesar cada dispositivo
                    for (i in 0 until devices.size()) {
                        val device = devices[i].asJsonObject
                        // A device without an id throws here and aborts the whole listing.
                        val deviceId = device.get("id").asString

                        // Leer modo de operación
                        val operatingMode = device.get("operating_mode")?.asString ?: "STANDALONE"
                        // Maps API modes to display labels: STANDALONE to Standalone, SELF_SERVICE
                        // to Kiosko, PDV unchanged, any other value kept as sent; a device without
                        // operating_mode is shown as Standalone.
                        val modeText = when (operatingMode) {
                            "STANDALONE" -> "Standalone"
                            "SELF_SERVICE" -> "Kiosko"
                            "PDV" -> "PDV"
                            else -> operatingMode
                        }

                        // Formato: "ID_DEVICE (Modo)"
                        deviceList.add("$deviceId ($modeText)")
                    }

                    // The offset advances by a full page even after a short page, but in that case
                    // the loop exits right after.
                    offset += limit

                    // Si recibimos menos de 'limit' devices, ya terminamos
                    if (devices.size() < limit) {
                        // With exactly 50 devices the first page is full, so one more request is
                        // made and its empty page ends the loop.
                        break
                    }
                }

                // Sorted as plain strings, so the order follows the device id text at the start of
                // each entry.
                deviceList.sort()
                outList.clear()
                // The placeholder stays first, ahead of the sorted devices, and is the same text
                // as rsNinguna; a successful call with no devices leaves only this entry and still
                // returns true.
                outList.add("<Ninguna>")
                outList.addAll(deviceList)

                Log.d("MercadoPagoPointPlus", "Dispositivos obtenidos: $outList")
                return true

            } catch (e: Exception) {
                Log.e("MercadoPagoPointPlus", "Error obteniendo dispositivos", e)
                return false
            }
        }

        /**
         * Configura el modo de operación del dispositivo (Standalone/Kiosko/PDV)
         *
         * @param device ID del dispositivo en formato "ID_DEVICE (Modo)"
         * @param mode "PDV", "STANDALONE" o "SELF_SERVICE"
         * @return Pair(éxito, mensaje)
         */
        suspend fun patchDevice(device: String, mode: String): Pair<Boolean, String> = withContext(Dispatchers.IO) {
            // Runs on Dispatchers.IO and always goes through the terminals setup endpoint, which
            // falls back to the legacy endpoint on its own; device may keep its " (Mode)" suffix
            // because it is stripped downstream.
            patchDeviceTerminals(device, mode)
        }

        /**
         * Endpoint legacy de modo operativo.
         * Endpoint: PATCH /point/integration-api/devices/{DEVICE_ID}
         */
        private suspend fun patchDeviceLegacy(devicePin: String, operatingMode: String): Pair<Boolean, String> = withContext(Dispatchers.IO) {
            try {
                // The suffix is stripped so the bare id can go into the URL path.
                val deviceId = extractDeviceId(devicePin)
                val url = URL("https://api.mercadopago.com/point/integration-api/devices/$deviceId")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                connection.apply {
                    requestMethod = "PATCH"
                    setRequestProperty("Authorization", "Bearer $bearer")
                    setRequestProperty("Content-Type", "application/json")
                    connectTimeout = 15000
                    readTimeout = 60000
                    doOutput = true
                }

                // Both branches send {"operating_mode": value}; the PDV branch only turns any
                // casing of pdv into the uppercase PDV the API receives.
                val payload: Map<String, Any?> = if (operatingMode.equals("PDV", ignoreCase = true)) {
                    mapOf("operating_mode" to "PDV")
                } else {
                    mapOf("operating_mode" to operatingMode)
                }

                val jsonPayload = Gson().toJson(payload)

                // Writing the body sends the request; use closes the writer before responseCode is
                // read.
                OutputStreamWriter(connection.outputStream).use { writer ->
                    writer.write(jsonPayload)
                    writer.flush()
                }

                val statusCode = connection.responseCode

                // Only 200 counts as success here; any other status, including 201 or 204, takes
                // the error path.
                if (statusCode == 200) {
                    val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                        it.readText()
                    }

                    val response = Gson().fromJson(responseText, JsonObject::class.java)
                    // Reads the first entry of a devices array in the reply; a missing array gives
                    // null, but an empty one throws and ends in (false, "EXCEPTION") despite the
                    // 200.
                    val deviceResponse = response.getAsJsonArray("devices")?.get(0)?.asJsonObject

                    val pinCode = if (deviceResponse?.has("pin") == true) {
                        deviceResponse.get("pin").asString
                    } else {
                        null
                    }

                    // In PDV mode the pin is returned as the message; otherwise, or when no pin
                    // came back, a small JSON summary is returned, with platform_id written as
                    // "null" when absent.
                    if (operatingMode.equals("PDV", ignoreCase = true) && pinCode != null) {
                        Pair(true, pinCode)
                    } else {
                        val platformId = deviceResponse?.get("platform_id")?.asString ?: "null"
                        Pair(true, """{"status":"SUCCESS","mode":"$operatingMode","platform_id":"$platformId"}""")
                    }
                } else {
                    // Reading the error body sits outside the inner try, so a null errorStream
                    // ends in the outer catch as EXCEPTION rather than PARSE_ERROR.
                    val errorText = BufferedReader(InputStreamReader(connection.errorStream)).use {
                        it.readText()
                    }

                    // The code comes from the "error" field; a body without it gives
                    // UNKNOWN_ERROR, and an empty or non-JSON body gives PARSE_ERROR, since Gson
                    // returns null for empty input and has() then throws.
                    val errorCode = try {
                        val errorJson = Gson().fromJson(errorText, JsonObject::class.java)
                        if (errorJson.has("error")) {
                            errorJson.get("error").asString
                        } else {
                            "UNKNOWN_ERROR"
                        }
                    } catch (e: Exception) {
                        "PARSE_ERROR"
                    }

                    Pair(false, errorCode)
                }

            } catch (e: Exception) {
                // Any exception, network or parsing, collapses to the fixed code EXCEPTION without
                // a log entry.
                Pair(false, "EXCEPTION")
            }
        }

        /**
         * Configura el modo de operación mediante el endpoint de terminales.
         * Si el dispositivo no se encuentra, recurre al endpoint legacy.
         * Endpoint: PATCH /terminals/v1/setup
         */
        internal suspend fun patchDeviceTerminals(devicePin: String, operatingMode: String): Pair<Boolean, String> = withContext(Dispatchers.IO) {
            try {
                // Here the id travels in the body instead of the path; only the " (Mode)" suffix
                // is removed.
                val deviceId = extractDeviceId(devicePin)
                val url = URL("https://api.mercadopago.com/terminals/v1/setup")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                connection.apply {
                    requestMethod = "PATCH"
                    setRequestProperty("Authorization", "Bearer $bearer")
                    setRequestProperty("Content-Type", "application/json")
                    // The key joins the last 8 characters of the id with the current time, e.g. id
                    // "ABC1234567890" gives "setup-34567890-<millis>", so every call, retries
                    // included, carries a new key.
                    setRequestProperty("X-Idempotency-Key", "setup-${deviceId.takeLast(8)}-${System.currentTimeMillis()}")
                    connectTimeout = 15000
                    readTimeout = 60000
                    doOutput = true
                }

                // PDV puts operating_mode at the top level beside a terminal list holding only the
                // id, and sends the literal PDV whatever the input casing.
                val payload: Map<String, Any?> = if (operatingMode.equals("PDV", ignoreCase = true)) {
                    mapOf(
                        "terminals" to listOf(mapOf("id" to deviceId)),
                        "operating_mode" to "PDV"
                    )
                } else {
                    // Other modes put operating_mode inside the terminal entry exactly as given,
                    // e.g. {"terminals":[{"id":"DEV1","operating_mode":"SELF_SERVICE"}]}.
                    mapOf(
                        "terminals" to listOf(
                            mapOf(
                                "id" to deviceId,
                                "operating_mode" to operatingMode
                            )
                        )
                    )
                }
                val jsonPayload = Gson().toJson(payload)

                OutputStreamWriter(connection.outputStream).use { writer ->
                    writer.write(jsonPayload)
                    writer.flush()
                }

                val statusCode = connection.responseCode

                // The body is read from inputStream for 2xx and from errorStream otherwise; any
                // read failure, such as a null errorStream, yields an empty string instead of an
                // exception.
                val text = runCatching {
                    if (statusCode in 200..299) {
                        BufferedReader(InputStreamReader(connection.inputStream)).use { it.readText() }
                    } else {
                        BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
                    }
                }.getOrDefault("")

                // Only 200, 201 and 204 count as success; another 2xx code goes to the error
                // branch.
                if (statusCode == 204 || statusCode == 200 || statusCode == 201) {
                    val pinCode = runCatching {
                        val json = Gson().fromJson(text, JsonObject::class.java)
                        // The pin is looked up in a terminals array, then in a devices array;
                        // empty text makes Gson return null, and the lookup then yields null.
                        val terminalArray = when {
                            json == null -> null
                            json.has("terminals") -> json.getAsJsonArray("terminals")
                            json.has("devices") -> json.getAsJsonArray("devices")
                            else -> null
                        }
                        // Picks the entry whose id or pos_id equals the stripped device id, so
                        // entries for other terminals are skipped.
                        val terminal = terminalArray?.firstOrNull { terminalNode ->
                            val obj = terminalNode.asJsonObject
                            (obj.has("id") && obj.get("id").asString == deviceId) ||
                                (obj.has("pos_id") && obj.get("pos_id").asString == deviceId)
                        }?.asJsonObject
                        // A pin on the matching entry wins over a top-level pin; any parsing error
                        // inside runCatching also just gives null.
                        when {
                            terminal?.has("pin") == true -> terminal.get("pin").asString
                            json?.has("pin") == true -> json.get("pin").asString
                            else -> null
                        }
                    }.getOrNull()

                    if (operatingMode.equals("PDV", ignoreCase = true)) {
                        // A PDV success without any pin still returns true, with an empty string
                        // as the message.
                        Pair(true, pinCode.orEmpty().trim())
                    } else {
                        Pair(true, """{"status":"SUCCESS","mode":"$operatingMode","endpoint":"PATCH_TERMINALS_V1_SETUP"}""")
                    }
                } else {
                    // A 404, or a body containing the text not_found, triggers one attempt on the
                    // legacy endpoint; the substring test is case-sensitive.
                    if (statusCode == 404 || ("not_found" in text)) {
                        Log.w("MERCADOPAGO", "Device $devicePin no encontrado en setup, fallback a endpoint point/integration-api (${operatingMode})")
                        val legacy = patchDeviceLegacy(devicePin, operatingMode)
                        // Only a legacy success is returned; if the fallback fails too, its code
                        // is dropped and the setup endpoint's own error code is reported below.
                        if (legacy.first) {
                            return@withContext legacy
                        }
                    }

                    // Error code precedence: the "error" field, then the "code" field, then the
                    // fixed PATCH_TERMINALS_V1_SETUP_ERROR, which is also used when the body is
                    // empty or not JSON.
                    val errorCode = try {
                        val errorJson = Gson().fromJson(text, JsonObject::class.java)
                        when {
                            errorJson.has("error") -> errorJson.get("error").asString
                            errorJson.has("code") -> errorJson.get("code").asString
                            else -> "PATCH_TERMINALS_V1_SETUP_ERROR"
                        }
                    } catch (_: Exception) {
                        "PATCH_TERMINALS_V1_SETUP_ERROR"
                    }

                    Pair(false, errorCode)
                }
            } catch (e: Exception) {
                // Connection or write failures give (false, "EXCEPTION") with nothing logged.
                Pair(false, "EXCEPTION")
            }
        }

        /**
         * Envía un pago al dispositivo Point Plus
         * Endpoint: POST /v1/orders
         *
         * @param device ID del dispositivo
         * @param amount Importe a cobrar
         * @param externalReference Referencia externa única del pedido
         * @param ticketNumber Número de ticket para identificar la transacción
         * @param fromKiosco Si es true, no imprime comprobante en la terminal
         * @param permitirCuotas Actualmente no se utiliza
         * @return Pair(ID de la orden creada, mensaje de error) o null ante una excepción
         */
        fun enviarPago(device: String, amount: Double, externalReference: String, ticketNumber: String, fromKiosco: Boolean = false, permitirCuotas: Boolean = true): Pair<String, String>? {
            // Each new order sets MercadoPago.reliabilityIndex to 100 and this class's ring to all
            // successes before the request; this class's own reliabilityIndex is not recomputed
            // here.
            MercadoPago.reliabilityIndex = 100.0
            lastRequests.fill(1)

            return try {
                // A blank reference is replaced by "order-" followed by the current time in
                // millis.
                val updatedOrderID = if (externalReference.isBlank()) {
                    "order-${System.currentTimeMillis()}"
                } else {
                    externalReference
                }

                // A blank ticket number becomes the current time in millis, as text.
                val finalTicketNumber = if (ticketNumber.isBlank()) {
                    System.currentTimeMillis().toString()
                } else {
                    ticketNumber
                }

                // The key is the reference plus the current millis, so two calls with the same
                // reference still send different keys.
                val idempotencyKey = "${updatedOrderID}-${System.currentTimeMillis()}"

                val url = URL("https://api.mercadopago.com/v1/orders")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                connection.apply {
                    requestMethod = "POST"
                    doOutput = true
                    connectTimeout = 15000
                    readTimeout = 60000
                    setRequestProperty("Authorization", "Bearer $bearer")
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept", "application/json")  // Para recibir JSON
                    setRequestProperty("X-Idempotency-Key", idempotencyKey)
                }

                Log.d("MP_POINT_API", "🔑 Headers configurados:")
                Log.d("MP_POINT_API", "  Authorization: Bearer ${bearer.take(20)}...")
                Log.d("MP_POINT_API", "  X-Idempotency-Key: $idempotencyKey")

                Log.d("MP_POINT_API", "📋 Valores generados:")
                Log.d("MP_POINT_API", "  External Reference: $updatedOrderID")
                Log.d("MP_POINT_API", "  Ticket Number: $finalTicketNumber")

                // Configurar print_on_terminal según el modo
                val printMode = if (fromKiosco) {
                    "no_ticket" // Modo Kiosco: no imprimir
                } else {
                    "seller_ticket" // Modo normal: imprimir comprobante
                }

                if (fromKiosco) {
                    Log.d("MP_POINT_API", "⚡ Modo Kiosco: print_on_terminal = no_ticket")
                } else {
                    Log.d("MP_POINT_API", "⚡ Modo Cajero: print_on_terminal = seller_ticket")
                }

                // The amount is sent as text with two decimals and a dot separator because of
                // Locale.US, e.g. 1234.5 becomes "1234.50"; the description takes the business
                // name from LocalPOS.
                val requestBody = mutableMapOf<String, Any?>(
                    "type" to "point",
                    "external_reference" to updatedOrderID,
                    "expiration_time" to "PT16M", // 16 minutos
                    "transactions" to mapOf(
                        "payments" to listOf(
                            mapOf("amount" to String.format(Locale.US, "%.2f", amount))
                        )
                    ),
                    "config" to mapOf(
                        "point" to mutableMapOf(
                            "terminal_id" to device,
                            "ticket_number" to finalTicketNumber,
                            "print_on_terminal" to printMode
                        )
                    ),
                    "description" to "Compra en ${LocalPOS.getLocalPOS().razonSocial}",
                    "integration_data" to mapOf(
                        "platform_id" to "dev_PLATFORM_ID_PLACEHOLDER"  // Identificador de plataforma del integrador
                    )
                )

                Log.d("MP_POINT_API", "⚡ Platform ID incluido en orden: dev_PLATFORM_ID_PLACEHOLDER")

                // Convertir a JSON con Gson
                val requestBodyJson = Gson().toJson(requestBody)

                Log.d("MP_POINT_API", "📤 Request JSON:")
                Log.d("MP_POINT_API", requestBodyJson)

                // Escribir el body
                val writer = OutputStreamWriter(connection.outputStream)
                writer.write(requestBodyJson)
                writer.flush()

                // Leer respuesta; ante una respuesta de error se lee el cuerpo del error
                val responseText = try {
                    // HttpURLConnection throws FileNotFoundException from inputStream for 404 and
                    // 410 replies, handled just below; other error statuses throw another
                    // IOException and end in the outer catch with null.
                    BufferedReader(InputStreamReader(connection.inputStream)).use {
                        it.readText()
                    }
                } catch (e: FileNotFoundException) {
                    val errorText = BufferedReader(InputStreamReader(connection.errorStream)).use {
                        it.readText()
                    }
                    Log.e("MP_POINT_API", "❌ Error 404: $errorText")
                    // Returns early with an empty id and the raw error body as the message.
                    return Pair("", errorText)
                }

                Log.d("MP_POINT_API", "📥 Response JSON:")
                Log.d("MP_POINT_API", responseText)

                // Parsear respuesta
                val response = Gson().fromJson(responseText, JsonObject::class.java)

                // Verificar si hay error de validación
                if (response.has("error") || !response.has("id")) {
                    // A reply with an error field or without an id counts as failure; its message
                    // field is preferred, otherwise the whole body is returned.
                    val errorMessage = if (response.has("message")) {
                        response.get("message").asString
                    } else {
                        responseText
                    }
                    Log.e("MP_POINT_API", "❌ Error en respuesta: $errorMessage")
                    return Pair("", errorMessage)
                }

                // Si tenemos id, la orden se creó exitosamente
                val id = response.get("id").asString
                Log.d("MP_POINT_API", "✅ Order creada exitosamente: $id")

                // Mostrar cantidad de caracteres del ID
                Log.d("MP_POINT_API", "📊 Order ID length: ${id.length} caracteres")
                Log.d("MP_POINT_API", "📋 Response completa para debug: $responseText")

                // Success is the order id with an empty message; callers tell the three outcomes
                // apart as null, empty id, or non-empty id.
                Pair(id, "")

            } catch (e: Exception) {
                Log.e("MP_POINT_API", "❌ Exception en enviarPago: ${e.message}", e)
                // Only a DNS failure, found by the text UNABLE TO RESOLVE HOST in the upper-cased
                // message, touches the counters: the ring is zeroed, so updateReliabilityIndex
                // computes 0/5 = 0.0 for this class's index too.
                val s = e.message?.uppercase() ?: ""
                if (s.contains("UNABLE TO RESOLVE HOST")) {
                    lastRequests.fill(0)
                    MercadoPago.reliabilityIndex = 0.0
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión a Internet: ${e.message}")
                }
                // Any exception returns null, apart from the Pair("", message) used for API
                // errors.
                null
            }
        }

        /**
         * Solicita la devolución de un pago
         * Endpoint: POST /v1/orders/{ORDER-ID}/refund
         *
         * @param orderId ID de la orden a reembolsar
         * @param amount Importe solicitado; se ignora porque el reembolso es siempre completo
         * @return true si se inició correctamente el reembolso
         */
        fun reembolsarPago(orderId: String, amount: Double? = null): Boolean {
            // orderId goes into the path as given, without URL encoding.
            val urlSolicitaDevolucion = "https://api.mercadopago.com/v1/orders/$orderId/refund"

            // The same reset as in enviarPago happens before the refund request.
            MercadoPago.reliabilityIndex = 100.0
            lastRequests.fill(1)

            Log.d("MP_POINT_REFUND", "═══ Iniciando reembolso COMPLETO ═══")
            Log.d("MP_POINT_REFUND", "Order ID: $orderId")
            Log.d("MP_POINT_REFUND", "⚠️ NOTA: API v1/orders solo soporta reembolsos COMPLETOS (monto solicitado: ${amount ?: "total"} será ignorado)")

            try {
                val obj = URL(urlSolicitaDevolucion)
                val con = FirebasePerfUrlConnection.instrument(obj.openConnection()) as HttpURLConnection
                con.requestMethod = "POST"
                con.setRequestProperty("Authorization", "Bearer $bearer")
                con.setRequestProperty("Content-Type", "application/json")
                con.setRequestProperty("Accept", "application/json")

                // The key includes the current millis, so each call sends a different key even for
                // the same order.
                val idempotencyKey = "$orderId-refund-${System.currentTimeMillis()}"
                con.setRequestProperty("X-Idempotency-Key", idempotencyKey)
                con.connectTimeout = 15000
                con.readTimeout = 60000

                // Sin body: se solicita el reembolso completo
                Log.d("MP_POINT_REFUND", "Request: POST sin body (reembolso completo)")

                // No body is written and doOutput stays unset; reading responseCode is what sends
                // the POST.
                val responseCode = con.responseCode
                Log.d("MP_POINT_REFUND", "HTTP Response Code: $responseCode")

                // Only 200 and 201 are inspected; every other status logs the error body and
                // returns false.
                if (responseCode == 200 || responseCode == 201) {
                    val entrada = BufferedReader(InputStreamReader(con.inputStream)).use { it.readText() }
                    Log.d("MP_POINT_REFUND", "API Response: $entrada")

                    val response = Gson().fromJson(entrada, JsonObject::class.java)

                    // Verificar el status del refund en la respuesta
                    if (response.has("transactions")) {
                        val transactions = response.getAsJsonObject("transactions")
                        if (transactions.has("refunds")) {
                            val refunds = transactions.getAsJsonArray("refunds")
                            if (refunds.size() > 0) {
                                val firstRefund = refunds[0].asJsonObject
                                // Only the first refund is checked; a refund without a status
                                // makes get() return null and the call throw, which ends in the
                                // catch with false.
                                val refundStatus = firstRefund.get("status").asString
                                Log.d("MP_POINT_REFUND", "✅ Refund status: $refundStatus")

                                // Aceptar processing (asíncrono) o processed (síncrono)
                                return refundStatus == "processing" || refundStatus == "processed"
                            }
                        }
                    }

                    // Sin reembolsos en la respuesta: éxito si hay status y no hay error
                    return response.has("status") && !response.has("error")

                } else {
                    // A failure reading the error body is replaced by a placeholder so the method
                    // still reaches return false.
                    val errorStream = try {
                        BufferedReader(InputStreamReader(con.errorStream)).use { it.readText() }
                    } catch (e: Exception) {
                        "No error details"
                    }
                    Log.e("MP_POINT_REFUND", "❌ API Error Response: $errorStream")
                }

                return false

            } catch (e: Exception) {
                Log.e("MP_POINT_REFUND", "❌ Exception en reembolsarPago: ${e.message}", e)
                val s = e.message?.uppercase() ?: ""
                if (s.contains("UNABLE TO RESOLVE HOST")) {
                    lastRequests.fill(0)
                    MercadoPago.reliabilityIndex = 0.0
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión a Internet: ${e.message}")
                }
                // Same DNS handling as in enviarPago: the ring is zeroed and both indexes end at
                // 0.
                return false
            }
        }

        /**
         * Solicita la impresión de un comprobante en el Point Plus
         * Endpoint: POST /point/integration-api/devices/{deviceId}/payment-intents/{paymentId}/events
         *
         * @param device ID del dispositivo
         * @param paymentId ID del pago
         * @return true si la solicitud fue aceptada (200, 201 o 204), false en caso de error
         */
        fun imprimirComprobante(device: String, paymentId: String): Boolean {
            Log.d("MP_POINT_PRINT", "═══ Iniciando impresión ═══")
            Log.d("MP_POINT_PRINT", "Device: $device")
            Log.d("MP_POINT_PRINT", "PaymentId: $paymentId")

            try {
                // device and paymentId go into the path unencoded; this call does not touch
                // lastRequests or either reliability index.
                val url = URL("https://api.mercadopago.com/point/integration-api/devices/$device/payment-intents/$paymentId/events")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

                connection.apply {
                    requestMethod = "POST"
                    setRequestProperty("Authorization", "Bearer $bearer")
                    setRequestProperty("Content-Type", "application/json")
                    setRequestProperty("Accept", "application/json")
                    connectTimeout = 15000
                    readTimeout = 60000
                    doOutput = true
                }

                // Body con el tipo de evento
                val requestBodyJson = "{\"type\": \"print\"}"

                Log.d("MP_POINT_PRINT", "Request JSON: $requestBodyJson")

                // Escribir el body
                val writer = OutputStreamWriter(connection.outputStream)
                writer.write(requestBodyJson)
                writer.flush()

                val statusCode = connection.responseCode
                Log.d("MP_POINT_PRINT", "HTTP Response Code: $statusCode")

                // 200, 201 and 204 mean the print request was accepted; whether the terminal
                // actually printed is not checked.
                return if (statusCode == 200 || statusCode == 201 || statusCode == 204) {
                    Log.d("MP_POINT_PRINT", "✓ Solicitud de impresión enviada exitosamente")
                    true
                } else {
                    // Error
                    val errorText = BufferedReader(InputStreamReader(connection.errorStream)).use {
                        // If errorStream is null or unreadable, the exception goes to the catch
                        // below and the result is still false.
                        it.readText()
                    }
                    Log.e("MP_POINT_PRINT", "✗ API Error Response: $errorText")
                    false
                }

            } catch (e: Exception) {
                Log.e("MP_POINT_PRINT", "✗ Exception en imprimirComprobante: ${e.message}", e)
                return false
            }
        }

        /**
         * Cancela una orden de pago en el Point Plus
         * Endpoint: POST /v1/orders/{ORDER-ID}/cancel
         *
         * @param device ID del dispositivo (no se utiliza en la solicitud)
         * @param orderId ID de la orden a cancelar
         * @return true si se canceló correctamente
         */
        fun cancelarPago(device: String, orderId: String): Boolean {
            // device is not used; only orderId is sent, in the path.
            val urlCancelarPago = "https://api.mercadopago.com/v1/orders/$orderId/cancel"
            MercadoPago.reliabilityIndex = 100.0
            lastRequests.fill(1)

            Log.d("MP_POINT_CANCEL", "Intentando cancelar orden: $orderId")

            try {
                val url = URL(urlCancelarPago)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.requestMethod = "POST"
                connection.setRequestProperty("Authorization", "Bearer $bearer")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")

                // Idempotency key
                val idempotencyKey = "$orderId-cancel"
                // The key has no time part, so repeated cancels of one order all send the same
                // key.
                connection.setRequestProperty("X-Idempotency-Key", idempotencyKey)

                connection.connectTimeout = 15000
                connection.readTimeout = 60000
                // No body is sent; reading responseCode performs the POST.
                connection.doOutput = false

                val statusCode = connection.responseCode
                Log.d("MP_POINT_CANCEL", "Status code: $statusCode")

                // A 2xx reply is success only if the returned status is exactly "canceled"; e.g. a
                // 200 with status "processed" yields false.
                return when (statusCode) {
                    in 200..299 -> {
                        // Orden cancelada exitosamente
                        val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                            it.readText()
                        }
                        Log.d("MP_POINT_CANCEL", "✅ Orden cancelada exitosamente")
                        Log.d("MP_POINT_CANCEL", "Response: $responseText")

                        val response = Gson().fromJson(responseText, JsonObject::class.java)
                        val status = response.get("status")?.asString ?: ""
                        status == "canceled"
                    }
                    // A 404 is reported as success, so the return value cannot tell a missing
                    // order from a cancelled one.
                    404 -> {
                        Log.d("MP_POINT_CANCEL", "⚠️ Orden no encontrada (404) - posiblemente ya fue procesada")
                        true // Consideramos como éxito
                    }
                    else -> {
                        val errorText = try {
                            BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
                        } catch (e: Exception) {
                            "No error details"
                        }
                        Log.e("MP_POINT_CANCEL", "❌ Error cancelando orden. Status: $statusCode")
                        Log.e("MP_POINT_CANCEL", "Error response: $errorText")
                        false
                    }
                }

            } catch (e: Exception) {
                Log.e("MP_POINT_CANCEL", "❌ Exception cancelando orden: ${e.message}", e)
                val s = e.message?.uppercase() ?: ""
                if (s.contains("UNABLE TO RESOLVE HOST")) {
                    lastRequests.fill(0)
                    MercadoPago.reliabilityIndex = 0.0
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión a Internet: ${e.message}")
                }
                return false
            }
        }

        /**
         * Consulta el estado de una orden de pago en el Point Plus
         * Endpoint: GET /v1/orders/{ORDER-ID}
         *
         * @param orderId ID de la orden a consultar
         * @return Triple(estado, ID del pago, importe) o null si hay error
         */
        fun consultarEstado(orderId: String): Triple<String, String, Double>? {
            // Returns Triple(mapped status, payment id, amount) or null on any error, and each
            // poll may record an outcome in the reliability ring as traced below.
            var importe = 0.0
            var cmd = ""
            val miURL = "https://api.mercadopago.com/v1/orders/$orderId"
            try {
                val miURl = URL(miURL)
                // The time is measured around the responseCode read, which covers connecting and
                // waiting for the status line.
                val timeIni =  System.currentTimeMillis()
                val conexion = FirebasePerfUrlConnection.instrument(miURl.openConnection()) as HttpURLConnection
                conexion.requestMethod = "GET"
                conexion.setRequestProperty("Authorization", "Bearer " + bearer)
                conexion.setRequestProperty("Content-Type", "application/json")
                conexion.setRequestProperty("Accept", "application/json")
                conexion.connectTimeout = 15000
                conexion.readTimeout = 60000

                val statusCode = conexion.responseCode
                val timeFin =  System.currentTimeMillis()
                val timedif =  timeFin - timeIni
                when (statusCode) {
                    in 200..299 -> {
                        // Success is written to slot MercadoPago.totalRequests % 5, e.g. 7 gives
                        // slot 2, then overwritten with 0 when the call took over 5000 ms, so a
                        // slow success counts as a failure.
                        MercadoPago.lastRequests[MercadoPago.totalRequests % 5] = 1
                        if (timedif > 5_000) {
                            MercadoPago.lastRequests[MercadoPago.totalRequests % 5] = 0
                        }
                        // The 2xx path advances and recomputes MercadoPago's counter and index,
                        // not the ones in this companion.
                        MercadoPago.totalRequests++
                        MercadoPago.updateReliabilityIndex()

                        val responseText =
                            BufferedReader(InputStreamReader(conexion.inputStream)).use {
                                it.readText()
                            }

                        val data = Gson().fromJson(responseText, JsonObject::class.java)

                        // An error field in a 2xx body returns null before any status is parsed.
                        if (data.has("error")) {
                            return null
                        } else {
                            // Order-level status, upper-cased, used only when the order has no
                            // payments.
                            val statusROF = data.get("status")?.asString?.uppercase(Locale.getDefault()) ?: ""
                            val mainOBJ = data.getAsJsonObject("transactions")
                            val transactionsOBJ = mainOBJ?.getAsJsonArray("payments")

                            if (transactionsOBJ != null && transactionsOBJ.size() > 0) {
                                val firstTransaction = transactionsOBJ[0].asJsonObject
                                // Here status receives the payment id, ied the upper-cased payment
                                // status, and statusDetail the amount text.
                                val status = firstTransaction.get("id")?.asString ?: ""
                                val ied = firstTransaction.get("status")?.asString?.uppercase(Locale.getDefault()) ?: ""
                                val statusDetail = firstTransaction.get("amount")?.asString ?: ""
                                // A missing or non-numeric amount becomes 0.0.
                                importe = statusDetail.toDoubleOrNull() ?: 0.0

                                // Example: payment
                                // {"id":"P1","status":"approved","amount":"150.00"} returns
                                // ("FINISHED", "P1", 150.0); AUTHORIZED maps to PROCESSED,
                                // REJECTED to RECHAZADO, and unknown values pass through
                                // upper-cased.
                                val resultStatus = when (ied) {
                                    "CANCELLED" -> "CANCELED"
                                    "AUTHORIZED" -> "PROCESSED"
                                    "PENDING"   -> "PROCESSING"
                                    "REFUNDED"  -> "CANCELED"
                                    "REJECTED"  -> "RECHAZADO"
                                    "IN_MEDIATION" -> "PROCESSING"
                                    "APPROVED"  -> "FINISHED"
                                    "IN_PROCESS" -> "PROCESSING"
                                    else -> ied
                                }

                                cmd = status
                                return Triple(resultStatus, cmd, importe)
                            }

                            // Without payments the order status decides: CANCELED or ABANDONED
                            // give CANCELED, PROCESSING or CREATED give PROCESSING, anything else,
                            // an empty status included, passes through, always with an empty id
                            // and 0.0.
                            val resultROF = when (statusROF) {
                                "CANCELED" -> "CANCELED"
                                "PROCESSING", "CREATED" -> "PROCESSING"
                                "ABANDONED" -> "CANCELED"
                                else -> statusROF
                            }
                            cmd = ""
                            importe = 0.0
                            return Triple(resultROF, cmd, importe)
                        }
                    }

                    // 429 is matched before the wider 400 range, so it gets its own message; both
                    // write 0 into the ring and return null.
                    429 -> {
                        lastRequests[MercadoPago.totalRequests % 5] = 0
                        totalRequests++
                        updateReliabilityIndex()
                        writeToDebugFile("Error de conexión. Código de estado 429")
                        return null
                    }

                    in 400..Int.MAX_VALUE -> {
                        lastRequests[MercadoPago.totalRequests % 5] = 0
                        totalRequests++
                        updateReliabilityIndex()
                        writeToDebugFile("Error de conexión. Código de estado: $statusCode")
                        return null
                    }

                    else -> {
                        // Non-2xx codes below 400 count as a failure only when the call took at
                        // least 4800 ms; otherwise they return null without touching the counters.
                        if (timedif >= 4_800) {
                            lastRequests[MercadoPago.totalRequests % 5] = 0
                            totalRequests++
                            updateReliabilityIndex()
                            writeToDebugFile("Tiempo de espera agotado. Tiempo transcurrido: $timedif ms")
                        }
                        return null
                    }
                }
            } catch (e: Exception) {
                // DNS failures zero the whole ring and MercadoPago.reliabilityIndex, so the index
                // drops to 0.0; a message containing STATUS CODE: 429 and every other exception
                // record one failure, and all paths return null.
                val s = e.message?.uppercase() ?: ""
                if (s.contains("UNABLE TO RESOLVE HOST")) {
                    lastRequests[MercadoPago.totalRequests % 5] = 0
                    lastRequests.fill(0)
                    totalRequests++
                    MercadoPago.reliabilityIndex = 0.0
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión a Internet: ${e.message}")
                    return null
                } else {
                  if (e.message?.uppercase()?.contains("STATUS CODE: 429") == true) {
                    lastRequests[MercadoPago.totalRequests % 5] = 0
                    totalRequests++
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión. Código de estado 429")
                    return null
                  } else {
                    lastRequests[MercadoPago.totalRequests % 5] = 0
                    totalRequests++
                    updateReliabilityIndex()
                    writeToDebugFile("Error de conexión: ${e.message}")
                    return null
                  }
                }
           }
        }

        /**
         * Obtiene el estado de una orden de pago específica.
         * Endpoint: GET /v1/orders/{ORDER_ID}
         *
         * @param orderId Identificador de la orden de pago
         * @param resultMediosDePago Recibe el estado y el ID del pago
         * @return Triple<Boolean, String, String> donde:
         *         - Boolean: aprobado
         *         - String: estado ("APPROVED", "RECHAZADO" o "CANCELED")
         *         - String: ID del pago
         *         o null si el pago sigue en proceso o hubo error
         */
        fun obtenerEstadoOrden(orderId: String, resultMediosDePago: ResultMediosDePago): Triple<Boolean, String, String>? {
            // Returns null while the payment is in progress, when no payment exists yet and on any
            // error, so callers cannot tell these apart from the result.
            val urlOrden = "https://api.mercadopago.com/v1/orders/$orderId"

            try {
                val url = URL(urlOrden)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Authorization", "Bearer $bearer")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                connection.connectTimeout = 15000
                connection.readTimeout = 60000

                // Only HTTP 200 is parsed; any other status logs the error body and falls through
                // to return null.
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                        it.readText()
                    }

                    Log.d("MP_POINT_STATUS", "📥 Response obtenerEstadoOrden:")
                    Log.d("MP_POINT_STATUS", responseText)

                    val gson = GsonBuilder()
                        .serializeSpecialFloatingPointValues()
                        .setPrettyPrinting()
                        .create()
                    val orderData = gson.fromJson(responseText, JsonObject::class.java)

                    // Order status, lower-cased, consulted only after the payment status matched
                    // neither list below.
                    val orderStatus = orderData.get("status")?.asString?.lowercase(Locale.getDefault()) ?: ""
                    Log.d("MP_POINT_STATUS", "Order Status: $orderStatus")

                    // Obtener pagos desde transactions.payments
                    val transactions = orderData.getAsJsonObject("transactions")
                    val payments = transactions?.getAsJsonArray("payments")

                    // With no payments the method returns null even if the order is already
                    // canceled or abandoned, and resultMediosDePago is left unchanged.
                    if (payments != null && payments.size() > 0) {
                        val firstPayment = payments[0].asJsonObject
                        val paymentStatus = firstPayment.get("status")?.asString?.lowercase(Locale.getDefault()) ?: ""
                        val paymentId = firstPayment.get("id")?.asString ?: ""

                        Log.d("MP_POINT_STATUS", "Payment Status: $paymentStatus")
                        Log.d("MP_POINT_STATUS", "Payment ID: $paymentId")

                        // Si el pago está approved, obtener detalles completos
                        if (paymentId.isNotEmpty() && paymentStatus == "approved") {
                            // Card details are fetched with a second GET before sEstado and
                            // sPaymentID are set; a failure there is logged inside and does not
                            // stop this method.
                            obtenerDetallesPago(paymentId, resultMediosDePago)
                        }

                        // sEstado receives the lower-cased payment status, e.g. "approved", not
                        // the mapped APPROVED returned below.
                        resultMediosDePago.sEstado = paymentStatus
                        resultMediosDePago.sPaymentID = paymentId

                        // Payment status is tested before order status, so a rejected payment in a
                        // canceled order yields RECHAZADO, while a pending payment in a canceled
                        // order yields CANCELED.
                        return when {
                            // Pago aprobado
                            paymentStatus in listOf("approved", "finished", "processed") ->
                                Triple(true, "APPROVED", paymentId)

                            // Pago con error
                            paymentStatus in listOf("rejected", "cancelled", "refunded") ->
                                Triple(false, "RECHAZADO", "")

                            // Orden cancelada o abandonada
                            orderStatus in listOf("canceled", "abandoned") ->
                                Triple(false, "CANCELED", "")

                            else -> null // En proceso
                        }
                    } else {
                        // Si no hay pagos aún, el cobro está en proceso
                        Log.d("MP_POINT_STATUS", "No hay pagos en la orden aún")
                    }
                } else {
                    val errorText = try {
                        BufferedReader(InputStreamReader(connection.errorStream)).use { it.readText() }
                    } catch (e: Exception) {
                        "No error details"
                    }
                    Log.e("MP_POINT_STATUS", "Error en la respuesta de la API. Código: ${connection.responseCode}")
                    Log.e("MP_POINT_STATUS", "Error details: $errorText")
                }
                return null

            } catch (e: FileNotFoundException) {
                Log.e("MP_POINT_STATUS", "Error 404 al obtener información de la orden: ${e.message}")
                return null
            } catch (e: Exception) {
                Log.e("MP_POINT_STATUS", "Error inesperado: ${e.message}", e)
                return null
            }
        }

        /**
         * Obtiene detalles completos del pago para extraer información de la tarjeta.
         * Endpoint: GET /v1/payments/{PAYMENT_ID}
         */
        fun obtenerDetallesPago(paymentId: String, resultMediosDePago: ResultMediosDePago) {
            // Fills resultMediosDePago from the payment record and returns nothing; on a non-200
            // reply it changes nothing and logs nothing.
            val urlPago = "https://api.mercadopago.com/v1/payments/$paymentId"

            try {
                val url = URL(urlPago)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Authorization", "Bearer $bearer")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.connectTimeout = 15000
                connection.readTimeout = 60000

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                        it.readText()
                    }

                    val paymentData = Gson().fromJson(responseText, JsonObject::class.java)

                    // Extraer información de tarjeta, cuotas, acreditación y monto
                    val paymentMethodId = paymentData.get("payment_method_id")?.asString
                    // The method id is turned into a name by Globales.getPaymentMethodName; a
                    // missing id leaves an empty name.
                    resultMediosDePago.sTarjeta = paymentMethodId?.let { Globales.getPaymentMethodName(it) } ?: ""

                    // Fields are assigned in order, so a value of the wrong type, such as a
                    // non-numeric installments, throws after the earlier fields were already
                    // written.
                    resultMediosDePago.iCuotas = paymentData.get("installments")?.asInt ?: 0

                    resultMediosDePago.fAcreditacion = paymentData.get("money_release_date")?.asString ?: ""

                    // rMontoAcreditado is taken from transaction_amount.
                    resultMediosDePago.rMontoAcreditado = paymentData.get("transaction_amount")?.asDouble ?: 0.0

                    // Últimos 4 dígitos de la tarjeta
                    val payerData = paymentData.getAsJsonObject("card")
                    // A payment without a card object leaves the last four digits empty.
                    resultMediosDePago.sLast4Digits = payerData?.get("last_four_digits")?.asString ?: ""

                    Log.d("MP_POINT_STATUS", "✅ Detalles del pago obtenidos")
                    Log.d("MP_POINT_STATUS", "   Tarjeta: ${resultMediosDePago.sTarjeta}")
                    Log.d("MP_POINT_STATUS", "   Cuotas: ${resultMediosDePago.iCuotas}")
                    Log.d("MP_POINT_STATUS", "   Últimos 4 dígitos: ${resultMediosDePago.sLast4Digits}")
                }
            } catch (e: Exception) {
                // Errors are only logged, so the caller carries on with whatever fields were
                // filled.
                Log.e("MP_POINT_STATUS", "Error obteniendo detalles del pago: ${e.message}")
            }
        }

        /**
         * Verifica si un pago está aprobado buscándolo por su referencia externa.
         * Endpoint: GET /v1/payments/search?external_reference={sExternalReference}
         *
         * @param sExternalReference Referencia externa de la orden de pago
         * @param resultMediosDePago Recibe los datos del pago encontrado
         * @return Triple<Boolean, String, String> donde:
         *         - Boolean: aprobado
         *         - String: estado ("APPROVED" o "RECHAZADO")
         *         - String: ID del pago
         *         o null si no hay pagos, sigue en proceso o hubo error
         */
        fun elPagoEstaAprobado(sExternalReference: String, resultMediosDePago: ResultMediosDePago): Triple<Boolean, String, String>? {
            // The reference is URL-encoded as UTF-8, so characters such as spaces or & stay inside
            // the query parameter.
            val urlPagos = "https://api.mercadopago.com/v1/payments/search?external_reference=${URLEncoder.encode(sExternalReference, "UTF-8")}"

            try {
                val url = URL(urlPagos)
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                connection.requestMethod = "GET"
                connection.setRequestProperty("Authorization", "Bearer $bearer")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept", "application/json")
                connection.connectTimeout = 15000
                connection.readTimeout = 60000

                // Any status other than 200 returns null, the same result as an in-progress
                // payment.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("MERCADOPAGO aprobado", "Error en la respuesta de la API. Código de respuesta: ${connection.responseCode}")
                    return null
                }

                val responseText = BufferedReader(InputStreamReader(connection.inputStream)).use {
                    it.readText()
                }

                val gson = GsonBuilder()
                    .serializeSpecialFloatingPointValues()
                    .setPrettyPrinting()
                    .create()
                val paymentsData = gson.fromJson(responseText, JsonObject::class.java)
                // A reply without results, or with an empty list, returns null and leaves
                // resultMediosDePago untouched.
                val paymentsArray = paymentsData.getAsJsonArray("results")

                // Verificar que hay resultados
                if (paymentsArray == null || paymentsArray.size() <= 0) {
                    Log.e("MERCADOPAGO aprobado", "No se encontraron pagos para la referencia externa: $sExternalReference")
                    return null
                }

                // Obtener el primer pago
                val payment = paymentsArray[0].asJsonObject

                // Extraer los datos del pago
                val paymentMethodId = payment.get("payment_method_id")?.asString
                // Only the first search result is read; all card, amount, state and id fields are
                // written before the status decides the return value.
                resultMediosDePago.sTarjeta = paymentMethodId?.let { Globales.getPaymentMethodName(it) } ?: ""

                resultMediosDePago.iCuotas = payment.get("installments")?.asInt ?: 0

                // Obtener el estado del pago
                resultMediosDePago.sEstado = payment.get("status")?.asString?.lowercase(Locale.getDefault()) ?: ""

                resultMediosDePago.fAcreditacion = payment.get("money_release_date")?.asString ?: ""

                resultMediosDePago.rMontoAcreditado = payment.get("transaction_amount")?.asDouble ?: 0.0

                // Últimos 4 dígitos de la tarjeta
                val payerData = payment.getAsJsonObject("card")
                resultMediosDePago.sLast4Digits = payerData?.get("last_four_digits")?.asString ?: ""

                // ID del pago
                resultMediosDePago.sPaymentID = payment.get("id")?.asString ?: ""

                // Verificar si el pago fue aprobado, finalizado o procesado
                return when {
                    // Pending and in-process statuses, as well as an empty status, return null.
                    // Any other non-empty status outside approved/finished/processed is reported
                    // as RECHAZADO.
                    resultMediosDePago.sEstado.lowercase(Locale.getDefault()) in listOf("approved", "finished", "processed") ->
                        Triple(true, "APPROVED", resultMediosDePago.sPaymentID)
                    resultMediosDePago.sEstado.lowercase(Locale.getDefault()) in listOf("pending", "in_process") ->
                        null // En proceso
                    // Example: status "rejected" returns (false, "RECHAZADO", "") while sPaymentID
                    // still holds the payment id.
                    resultMediosDePago.sEstado.isNotEmpty() ->
                        Triple(false, "RECHAZADO", "")
                    else -> null // En proceso
                }

            } catch (e: FileNotFoundException) {
                Log.e("MERCADOPAGO aprobado", "Error al obtener información del pago: ${e.message}")
                return null
            } catch (e: Exception) {
                Log.e("MERCADOPAGO aprobado", "Error inesperado: ${e.message}")
                return null
            }
        }
    }
}
