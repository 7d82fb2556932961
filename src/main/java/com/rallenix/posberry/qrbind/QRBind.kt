package com.rallenix.posberry.qrbind

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.URL_API
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/**
 * Cobro con el QR de la caja de Bind. La caja se identifica por su código (Puntosventa.sqrbindcodigocaja);
 * las credenciales del comercio y la sucursal (Empresas.sqrbindcomercio, Sucursales.sqrbindsucursal) las tiene
 * la API, a la que se llama con el token del punto de venta.
 */
class QRBind(private val codigoCaja: String) {

    companion object {
        private const val TAG = "QRBindEndpoint"
    }

    // Datos del QR y de la orden en curso; estadoOrdenVenta queda vacío hasta que la API informa un estado
    var qR: String = ""
    var idOrdenVenta: String = ""
    var idTransaccion: String = ""
    var estadoOrdenVenta: String = ""

    // Obtiene el QR estático de la caja; true si la API lo devolvió
    fun generacionQREstatico(): Boolean {
        val body = JsonObject().apply { addProperty("codigoCaja", codigoCaja) }
        val respuesta = post("generacionQREstatico", body) ?: return false
        qR = texto(respuesta, "qR")
        return qR.isNotEmpty()
    }

    // Crea una orden de monto cerrado, pendiente de pago, sobre el QR de la caja
    fun crearOrdenDeVentaCerradaPendiente(total: Double): Boolean {
        val body = JsonObject().apply {
            addProperty("codigoCaja", codigoCaja)
            addProperty("total", total)
        }
        val respuesta = post("crearOrdenDeVentaCerradaPendiente", body) ?: return false
        idOrdenVenta = texto(respuesta, "idOrdenVenta")
        idTransaccion = texto(respuesta, "idTransaccion")
        estadoOrdenVenta = texto(respuesta, "estadoOrdenVenta")
        texto(respuesta, "qR").takeIf { it.isNotEmpty() }?.let { qR = it }
        return idOrdenVenta.isNotEmpty()
    }

    // Actualiza estadoOrdenVenta con lo que la API informa de la orden; si no hay respuesta lo deja como estaba
    fun consultarNotificacionesDeVenta(idOrdenVenta: String) {
        val body = JsonObject().apply {
            addProperty("codigoCaja", codigoCaja)
            addProperty("idOrdenVenta", idOrdenVenta)
        }
        val respuesta = post("consultarNotificacionesDeVenta", body) ?: return
        estadoOrdenVenta = texto(respuesta, "estadoOrdenVenta")
        texto(respuesta, "idTransaccion").takeIf { it.isNotEmpty() }?.let { idTransaccion = it }
    }

    private fun texto(json: JsonObject, campo: String): String {
        val valor = json.get(campo)
        return if (valor == null || valor.isJsonNull) "" else valor.asString
    }

    private fun post(operacion: String, body: JsonObject): JsonObject? {
        return try {
            val connection = URL(URL_API + "QRBind/" + operacion).openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = "POST"
                setRequestProperty("Content-Type", "application/json")
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Authorization", LocalPOS.getLocalPOS().access_token)
                doOutput = true
                outputStream.use { it.write(body.toString().toByteArray()) }
            }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                JsonParser.parseString(response).asJsonObject
            } else {
                Log.e(TAG, "Error en $operacion: ${connection.responseCode}")
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Excepción en $operacion", e)
            null
        }
    }
}
