/*
 * Wraps a QR payments REST API for branches (sucursal), cash registers (caja), register QR codes
 * and payment orders, turning each public call into a JSON request and parsing the JSON reply into
 * Kotlin values. Every public method builds its body with Gson's JsonObject and goes through
 * doGet, doPost or doPatch into doRequest, which picks the base URL from usarProduccion, sends
 * apiKey as the Authorization header and hands back a body only for 2xx codes. Errors are never
 * thrown to callers: network, HTTP and parse failures are logged and come back as null, false, or
 * an empty or partial list. crearOrdenDePago yields the UUID that consultarOrdenDePago,
 * cancelarOrdenDePago and devolverPago take, and the status consultarOrdenDePago returns is what
 * ordenCompletada, ordenCancelada and ordenExpirada classify.
 */
package com.rallenix.posberry.fiservqr

import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlin.text.Charsets

/**
 * Cliente de la API Fiserv QR LATAM.
 *
 * Endpoints cubiertos:
 *
 * SUCURSAL:
 *   GET  /sucursal              → obtenerSucursales()
 *   POST /sucursal              → crearSucursal(...)
 *
 * CAJA:
 *   GET  /sucursal/{id}/caja    → obtenerCajas(sucursalId)
 *   POST /sucursal/{id}/caja    → crearCaja(sucursalId, nombre)
 *
 * QR:
 *   GET  /sucursal/{sId}/caja/{cId}/qr → obtenerQRCaja(sucursalId, cajaId)
 *
 * ORDEN DE PAGO:
 *   POST  /payment-orders-managment/payment-order-cashier → crearOrdenDePago(...)
 *   GET   /operations-managment/payment-order            → consultarOrdenDePago(uuid)
 *   PATCH /payment-orders-managment/expire               → cancelarOrdenDePago(...)
 *   POST  /transaction/refund                             → devolverPago(...)
 */
class FiservQR(
    private val apiKey: String,
    private val usarProduccion: Boolean = true // true = producción, false = certificación
) {

    /**
     * TAG labels every log line of this class; the two base URLs share the same API path and
     * differ only in host.
     */
    companion object {
        private const val TAG = "FiservQR"
        const val BASE_URL_PROD = "https://connect.latam.fiservapis.com/qr-latam-api/v1"
        const val BASE_URL_TEST = "https://connect-cert.latam.fiservapis.com/qr-latam-api/v1"
    }

    /**
     * Recomputed on each access, so with usarProduccion = false a call to doGet("/sucursal") goes
     * to BASE_URL_TEST followed by /sucursal.
     */
    private val baseUrl: String
        get() = if (usarProduccion) BASE_URL_PROD else BASE_URL_TEST

    /**
     * Used only to parse replies into JsonObject or JsonArray; request bodies are serialized with
     * JsonObject.toString(), so these builder settings do not shape the outgoing JSON.
     */
    private val gson: Gson = GsonBuilder()
        .serializeSpecialFloatingPointValues()
        .setPrettyPrinting()
        .create()

    // ===== DATA CLASSES INTERNAS =====

    data class FiservItem(
        val description: String,
        val quantity: Int,
        val unitPrice: Double,
        val totalAmount: Double
    )

    /**
     * Built by obtenerCajas, where nombre becomes "" when the reply omits it or sends it as JSON
     * null.
     */
    data class FiservCaja(
        val cajaId: Int,
        val nombre: String
    )

    // ===== SUCURSAL =====

    /**
     * GET /sucursal — Obtiene todas las sucursales registradas
     */
    fun obtenerSucursales(): List<FiservSucursal> {
        // A null reply from a network failure or non-2xx status becomes an empty list, which looks
        // the same as a branch list that really is empty.
        val response = doGet("/sucursal") ?: return emptyList()
        val lista = mutableListOf<FiservSucursal>()
        try {
            val array = gson.fromJson(response, com.google.gson.JsonArray::class.java)
            // Entries are appended as they parse, so if the third object lacks sucursalId the
            // exception is caught below and the first two are still returned.
            for (element in array) {
                val obj = element.asJsonObject
                lista.add(FiservSucursal(
                    sucursalId = obj.get("sucursalId").asInt,
                    nombre = obj.get("nombre").asString,
                    direccion = if (obj.has("direccion") && !obj.get("direccion").isJsonNull)
                        obj.get("direccion").asString else null
                ))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parseando sucursales: ${e.message}")
        }
        return lista
    }

    /**
     * POST /sucursal — Crea una nueva sucursal
     */
    fun crearSucursal(
        nombre: String,
        direccion: String,
        telefono: String,
        codigoPostal: String,
        ciudad: String,
        provincia: String,
        pais: String = "AR"
    ): Int? {
        // Only city, postal code, province and country come from the caller inside ubicacion;
        // altura, calle and departamento are sent as empty strings and esDepartamento is fixed to
        // true.
        val body = JsonObject().apply {
            addProperty("nombre", nombre)
            addProperty("direccion", direccion)
            addProperty("telefono", telefono)
            add("ubicacion", JsonObject().apply {
                addProperty("altura", "")
                addProperty("calle", "")
                addProperty("ciudad", ciudad)
                addProperty("codigoPostal", codigoPostal)
                addProperty("departamento", "")
                addProperty("esDepartamento", true)
                addProperty("pais", pais)
                addProperty("provincia", provincia)
            })
        }
        val response = doPost("/sucursal", body.toString())
        if (response != null) {
            try {
                val obj = gson.fromJson(response, JsonObject::class.java)
                // The new ID is returned only when the reply carries sucursalId; a 2xx without it,
                // a parse error or a failed request all give null.
                if (obj.has("sucursalId")) {
                    val id = obj.get("sucursalId").asInt
                    Log.d(TAG, "Sucursal creada con ID: $id")
                    return id
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error parseando respuesta crearSucursal: ${e.message}")
            }
        }
        return null
    }

    // ===== CAJA =====

    /**
     * GET /sucursal/{sucursalId}/caja — Obtiene todas las cajas de una sucursal
     */
    fun obtenerCajas(sucursalId: Int): List<FiservCaja> {
        val response = doGet("/sucursal/$sucursalId/caja") ?: return emptyList()
        val lista = mutableListOf<FiservCaja>()
        try {
            val array = gson.fromJson(response, com.google.gson.JsonArray::class.java)
            for (element in array) {
                val obj = element.asJsonObject
                lista.add(FiservCaja(
                    cajaId = obj.get("cajaId").asInt,
                    nombre = if (obj.has("nombre") && !obj.get("nombre").isJsonNull)
                        obj.get("nombre").asString else ""
                ))
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error parseando cajas: ${e.message}")
        }
        return lista
    }

    /**
     * POST /sucursal/{sucursalId}/caja — Crea una nueva caja
     */
    fun crearCaja(
        sucursalId: Int,
        nombre: String,
        trabajaOrdenesPago: Boolean = true
    ): Int? {
        val body = JsonObject().apply {
            addProperty("nombre", nombre)
            addProperty("trabajaOrdenesPago", trabajaOrdenesPago)
        }
        val response = doPost("/sucursal/$sucursalId/caja", body.toString())
        if (response != null) {
            try {
                val obj = gson.fromJson(response, JsonObject::class.java)
                // As in crearSucursal, a 2xx reply without cajaId yields null just like a failed
                // request.
                if (obj.has("cajaId")) {
                    val id = obj.get("cajaId").asInt
                    Log.d(TAG, "Caja creada con ID: $id")
                    return id
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error parseando respuesta crearCaja: ${e.message}")
            }
        }
        return null
    }

    // ===== QR =====

    /**
     * GET /sucursal/{sucursalId}/caja/{cajaId}/qr — Obtiene el QR de una caja
     */
    fun obtenerQRCaja(sucursalId: Int, cajaId: Int): String? {
        val response = doGet("/sucursal/$sucursalId/caja/$cajaId/qr") ?: return null
        // A 2xx reply with an empty or whitespace-only body gives null rather than an empty
        // string.
        if (response.isBlank()) return null
        // La respuesta puede ser JSON con campo "qr" o texto plano
        return try {
            val obj = gson.fromJson(response, JsonObject::class.java)
            // A JSON object without a qr field returns the raw body, and a body that isn't a JSON
            // object makes fromJson throw, so the catch returns it as plain text; doRequest has
            // already joined trimmed lines, so a multi-line plain-text body arrives without its
            // line breaks.
            if (obj.has("qr")) obj.get("qr").asString
            else response
        } catch (e: Exception) {
            response
        }.also {
            // Only the length is logged, not the QR content itself.
            Log.d(TAG, "QR obtenido para caja $cajaId (${it.length} chars)")
        }
    }

    // ===== ORDEN DE PAGO =====

    /**
     * POST /payment-orders-managment/payment-order-cashier
     * Crea una orden de pago. Retorna el UUID de la orden o null si falla.
     */
    fun crearOrdenDePago(
        cashierCode: Int,
        items: List<FiservItem>,
        reference: String,
        expirationTime: Int = 300
    ): String? {
        // Each item is sent with description under the key name, plus quantity and unitPrice.
        val itemsArray = JsonArray().apply {
            items.forEach { item ->
                add(JsonObject().apply {
                    addProperty("name", item.description)
                    addProperty("quantity", item.quantity)
                    addProperty("unitPrice", item.unitPrice)
                })
            }
        }
        val body = JsonObject().apply {
            addProperty("cashierCode", cashierCode)
            add("items", itemsArray)
            addProperty("reference", reference)
            addProperty("expirationTime", expirationTime)
        }
        val response = doPost("/payment-orders-managment/payment-order-cashier", body.toString())
        if (response != null) {
            try {
                val obj = gson.fromJson(response, JsonObject::class.java)
                // Either key is accepted, with paymentOrderUUID preferred when both appear; if
                // neither is present the result is null even though the request succeeded.
                val uuidKey = when {
                    obj.has("paymentOrderUUID") -> "paymentOrderUUID"
                    obj.has("uuid") -> "uuid"
                    else -> null
                }
                if (uuidKey != null) {
                    val uuid = obj.get(uuidKey).asString
                    Log.d(TAG, "Orden de pago creada: $uuid")
                    return uuid
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error parseando respuesta crearOrdenDePago: ${e.message}")
            }
        }
        return null
    }

    /**
     * GET /operations-managment/payment-order?uuid={uuid}
     * Consulta el estado actual de una orden de pago.
     */
    fun consultarOrdenDePago(uuid: String): FiservPaymentOrderStatus? {
        val response = doGet("/operations-managment/payment-order?uuid=$uuid") ?: return null
        return try {
            val obj = gson.fromJson(response, JsonObject::class.java)
            // status may be an object whose id holds the code or a plain string, e.g.
            // {"status":{"id":"P"}} and {"status":"P"} both give "P"; a missing status or id gives
            // "", which none of the orden* checks match.
            val estadoStr = if (obj.has("status") && obj.get("status").isJsonObject) {
                val statusWrapper = obj.getAsJsonObject("status")
                if (statusWrapper.has("id")) statusWrapper.get("id").asString else ""
            } else if (obj.has("status")) {
                obj.get("status").asString
            } else ""
            // Only the first entry of payments is read, both here and for transactionId below; an
            // absent, non-array or empty payments leaves both values null.
            val paymentTipo = if (obj.has("payments") && obj.get("payments").isJsonArray) {
                val pagos = obj.getAsJsonArray("payments")
                if (pagos.size() > 0) {
                    val p = pagos[0].asJsonObject
                    if (p.has("type")) p.get("type").asString else null
                } else null
            } else null
            val transId = if (obj.has("payments") && obj.get("payments").isJsonArray) {
                val pagos = obj.getAsJsonArray("payments")
                if (pagos.size() > 0) {
                    val p = pagos[0].asJsonObject
                    if (p.has("transactionId")) p.get("transactionId").asString else null
                } else null
            } else null
            // The requested uuid is used when the reply omits one, and the payment's transactionId
            // is stored in authorizationCode.
            FiservPaymentOrderStatus(
                uuid = if (obj.has("uuid")) obj.get("uuid").asString else uuid,
                status = estadoStr,
                reference = if (obj.has("reference")) obj.get("reference").asString else null,
                amount = if (obj.has("amount")) obj.get("amount").asDouble else null,
                paymentMethod = paymentTipo,
                authorizationCode = transId
            )
        } catch (e: Exception) {
            // A parse failure returns null, the same result as a failed request, so callers cannot
            // tell the two apart.
            Log.e(TAG, "Error parseando estado de orden: ${e.message}")
            null
        }
    }

    /**
     * PATCH /payment-orders-managment/expire
     * Cancela una orden de pago pendiente.
     */
    fun cancelarOrdenDePago(reference: String, uuid: String): Boolean {
        val body = JsonObject().apply {
            addProperty("reference", reference)
            addProperty("uuid", uuid)
        }
        // Success means any 2xx reply whatever its body; an empty 2xx body reaches here as "" (not
        // null) and so still counts as true.
        return doPatch("/payment-orders-managment/expire", body.toString()) != null
    }

    /**
     * POST /transaction/refund
     * Devuelve un pago ya efectuado.
     */
    fun devolverPago(uuid: String, monto: Double, reason: String): Boolean {
        // apiKey goes both in this body as commerceToken and in the Authorization header set by
        // doRequest; the body log in doRequest masks it.
        val body = JsonObject().apply {
            addProperty("amountToReturn", monto)
            addProperty("commerceToken", apiKey)
            addProperty("reason", reason)
            addProperty("uuid", uuid)
        }
        // Any 2xx reply counts as a completed refund and its body is logged; a non-2xx or failed
        // request returns false.
        val response = doPost("/transaction/refund", body.toString())
        if (response != null) {
            try {
                Log.d(TAG, "Devolución exitosa: $response")
                return true
            } catch (e: Exception) {
                Log.e(TAG, "Error en devolución: ${e.message}")
            }
        }
        return false
    }

    // ===== HTTP HELPERS =====

    private fun doGet(endpoint: String): String? = doRequest("GET", endpoint, null)

    private fun doPost(endpoint: String, body: String): String? = doRequest("POST", endpoint, body)

    private fun doPatch(endpoint: String, body: String): String? = doRequest("PATCH", endpoint, body)

    /**
     * Shared by all API calls: builds the URL, sets headers and timeouts, writes the body if any,
     * then reads the reply and returns it only for status 200 to 299, otherwise null.
     */
    private fun doRequest(method: String, endpoint: String, body: String?): String? {
        return try {
            val url = URL("$baseUrl$endpoint")
            Log.d(TAG, "$method $url")
            // El token del comercio no se escribe en el log
            if (body != null) Log.d(TAG, "Body: ${if (apiKey.isEmpty()) body else body.replace(apiKey, "***")}")

            val connection = url.openConnection() as HttpURLConnection
            // PATCH se envía como POST con X-HTTP-Method-Override
            connection.requestMethod = if (method == "PATCH") "POST" else method
            // Callers only ever pass GET, POST or PATCH; PATCH travels as a POST carrying this
            // override header.
            if (method == "PATCH") {
                connection.setRequestProperty("X-HTTP-Method-Override", "PATCH")
            }
            connection.setRequestProperty("Authorization", apiKey)
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept", "application/json")
            // Both limits are in milliseconds; a timeout throws and ends in the catch below as
            // null.
            connection.connectTimeout = 15000
            connection.readTimeout = 15000

            // The body is written before responseCode is read, and reading responseCode is what
            // completes the exchange and waits for the reply; GET never sends a body.
            if (body != null && method != "GET") {
                connection.doOutput = true
                val input = body.toByteArray(Charsets.UTF_8)
                connection.outputStream.write(input, 0, input.size)
            }

            val responseCode = connection.responseCode
            Log.d(TAG, "Response code: $responseCode")

            // Non-2xx replies are read from errorStream, which HttpURLConnection may return as
            // null, so that case is checked next.
            val stream = if (responseCode in 200..299) {
                connection.inputStream
            } else {
                connection.errorStream
            }

            if (stream == null) {
                Log.e(TAG, "No response stream")
                return null
            }

            val reader = BufferedReader(InputStreamReader(stream, "utf-8"))
            val resp = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                resp.append(line!!.trim())
            }
            val result = resp.toString()
            Log.d(TAG, "Response: $result")

            // An error body is logged but not returned, so callers only see null, without the
            // status code or message.
            if (responseCode in 200..299) result
            else {
                Log.e(TAG, "Error HTTP $responseCode: $result")
                null
            }
        } catch (e: Exception) {
            // Any exception, such as a malformed URL, a timeout or an I/O error, is logged with
            // its stack trace and turned into null.
            Log.e(TAG, "Error en request $method $endpoint: ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /** Orden pagada (estado P o D, como en el sondeo de ConfirmarFiservQRActivity). */
    fun ordenCompletada(status: FiservPaymentOrderStatus): Boolean = status.status.uppercase() in listOf("P", "D")

    /** Orden rechazada o cancelada (estado R o C). */
    fun ordenCancelada(status: FiservPaymentOrderStatus): Boolean = status.status.uppercase() in listOf("R", "C")

    /** Orden expirada (estado E). */
    fun ordenExpirada(status: FiservPaymentOrderStatus): Boolean = status.status.uppercase() == "E"
}
