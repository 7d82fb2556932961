package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class StaticFileServer(
    private val context: Context,
    port: Int,
    private val webRoot: File
) : NanoHTTPD(port) {

    val gson = Gson()

    companion object {
        private const val TAG = "COBRAR_MESA"
    }


    suspend fun handleCobrarMesa(session: IHTTPSession): Response {
        Log.wtf(TAG, "╔════════════════════════════════════════════════════════════════╗")
        Log.wtf(TAG, "║           INICIO handleCobrarMesa                              ║")
        Log.wtf(TAG, "╚════════════════════════════════════════════════════════════════╝")

        try {
            // 1️⃣ Obtener body
            val requestBody = getRequestBody(session)
            Log.wtf(TAG, "Request body length: ${requestBody.length}")
            Log.wtf(TAG, "Request body RAW: $requestBody")

            if (requestBody.isEmpty()) {
                Log.e(TAG, "❌ ERROR: Request body is empty")
                return newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "application/json",
                    """{"error": true, "mensaje": "Request body is empty"}"""
                )
            }

            // 2️⃣ Parsear JSON
            val json = gson.fromJson(requestBody, JsonObject::class.java)
            Log.wtf(TAG, "JSON parseado exitosamente")
            Log.wtf(TAG, "JSON completo: ${gson.toJson(json)}")

            // 3️⃣ Extraer MAC Address y validar autorización
            val macAddress = getMacAddressFromRequest(session)
            val isAuthorized = if (macAddress.isNotEmpty()) {
                runBlocking { isDeviceWhitelisted(macAddress) }
            } else {
                false
            }

            Log.d("StaticFileServer", "MAC Address: $macAddress, Autorizado: $isAuthorized")


            if (!isAuthorized) {
                Log.e("StaticFileServer", "Dispositivo no autorizado por MAC")
                return newFixedLengthResponse(
                    Response.Status.UNAUTHORIZED,
                    "application/json",
                    """{"error": true, "mensaje": "Dispositivo no autorizado"}"""
                )
            }

            Log.wtf(TAG, "✅ Dispositivo autorizado por MAC")

            // 4️⃣ Extraer parámetros adicionales
            val mesa = json.get("mesa")?.asInt ?: 0
            val total = json.get("total")?.asDouble ?: 0.0

            Log.wtf(TAG, "───────────────────────────────────────────────────────────────")
            Log.wtf(TAG, "📊 PARÁMETROS EXTRAÍDOS:")
            Log.wtf(TAG, "   • Mesa: $mesa")
            Log.wtf(TAG, "   • Total: $total")
            Log.wtf(TAG, "   • pagos_detalle: ${json.get("pagos_detalle")}")
            Log.wtf(TAG, "   • pagos_detalle es JsonArray: ${json.get("pagos_detalle")?.isJsonArray}")

            // 5️⃣ Lógica de enrutamiento según tipo de pago
            if (json.get("pagos_detalle")?.isJsonArray == true) {
                // Múltiples pagos
                Log.wtf(TAG, "🔀 RUTA: Múltiples pagos detectados - array size: ${json.get("pagos_detalle")?.asJsonArray?.size()}")
                Log.wtf(TAG, "   Redirigiendo a handleCrearVentaMultiplesPagos()")
                return handleCrearVentaMultiplesPagos(session, json)

            } else {
                // Flujo individual - obtener método de pago
                val metodoPago = json.get("metodo_pago")?.asString ?: ""
                Log.wtf(TAG, "🔀 RUTA: Flujo legacy detectado")
                Log.wtf(TAG, "   • Método de pago: '$metodoPago'")

                when (metodoPago) {
                    "efectivo" -> {
                        // EFECTIVO
                        Log.wtf(TAG, "💵 Procesando pago en EFECTIVO")
                        Log.wtf(TAG, "   Redirigiendo a handleCrearVenta()")
                        return handleCrearVenta(session, json)
                    }

                    "tarjeta", "clover", "sitef", "mppoint" -> {
                        // TARJETA
                        Log.wtf(TAG, "💳 Procesando pago con TARJETA ($metodoPago)")

                        // Verificar datos de tarjeta
                        val referencia = json.get("referencia")?.asString ?: ""
                        val tarjetaNombre = json.get("tarjeta_nombre")?.asString ?: ""

                        Log.wtf(TAG, "   • Referencia: '$referencia'")
                        Log.wtf(TAG, "   • Tarjeta nombre: '$tarjetaNombre'")

                        // Sin referencia: el pago queda pendiente hasta que se autorice con tarjeta
                        if (referencia.isEmpty() ) {
                            Log.wtf(TAG, "   ⏳ Sin autorización - retornando pendiente")
                            return newFixedLengthResponse(
                                Response.Status.OK,
                                "application/json",
                                gson.toJson(mapOf(
                                    "error" to false,
                                    "estado" to "pendiente",
                                    "mensaje" to "Esperando pago con tarjeta. Use polling en /api/estado-pago-mesa/$mesa"
                                ))
                            )
                        }

                        // Con autorización
                        Log.wtf(TAG, "   ✅ Tiene autorización - procesando venta")
                        return handleCrearVenta(session, json)
                    }

                    "mercadopago", "qr","mp_qr" -> {
                        // MERCADOPAGO QR
                        Log.wtf(TAG, "📱 Procesando pago con MERCADOPAGO QR")
                        Log.wtf(TAG, "   Redirigiendo a handleGenerarQRWebJWT()")
                        return handleGenerarQRWebJWT(session)
                    }

                    else -> {
                        // Método de pago no válido
                        Log.e(TAG, "❌ ERROR: Método de pago NO VÁLIDO: '$metodoPago'")
                        Log.wtf(TAG, "╚════════════════════════════════════════════════════════════════╝")

                        return newFixedLengthResponse(
                            Response.Status.BAD_REQUEST,
                            "application/json",
                            """{"error": true, "mensaje": "Método de pago no válido: $metodoPago"}"""
                        )
                    }
                }
            }


        } catch (e: Exception) {
            Log.e("StaticFileServer", "Exception in handleCobrarMesa", e)
            Log.d("StaticFileServer", "=== FIN handleCobrarMesa - Exception: ${e.message} ===")
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": true, "mensaje": "Error interno: ${e.message}"}"""
            )
        }
    }

    private suspend fun handleCrearVentaMultiplesPagos(session: IHTTPSession, json: JsonObject): Response {
        Log.e("StaticFileServer", "=== INICIO handleCrearVentaMultiplesPagos ===")
        return withContext(Dispatchers.IO) {
            crearVentaMultiplesPagosEnIO(json, this@StaticFileServer, session)
        }
    }

    private fun procesarDml(database: POSBerryRoomDatabase, parametros: Map<String, String>): String {
        val infoTablas = JSONArray()
        val ultimaModificacionGlobal: String

        // Parámetro opcional para filtrar por tabla específica
        val tablaFiltro = parametros["tabla"]

        val tablasSincronizables = if (tablaFiltro != null) {
            listOf(tablaFiltro)
        } else {
            listOf("Empresas", "Sucursales", "PuntosDeVenta", "Vendedores", "Clientes", "Familias",
                "Productos", "Productosextendido", "Promociones", "Parametros", "Condpago",
                "Tiposcondpago", "Numeraciones", "Pedidos", "Pedidositems", "Pedidosstock")
        }

        var ultimaModificacionGlobalTemp = ""

        for (tabla in tablasSincronizables) {
            try {
                val dao = database.modelosDao()
                val ultimaModificacion = try {
                    dao.obtenerUltimaModificacionDML(tabla) ?: ""
                } catch (e: Exception) {
                    ""
                }

                // Comparar con la modificación global
                if (ultimaModificacion > ultimaModificacionGlobalTemp) {
                    ultimaModificacionGlobalTemp = ultimaModificacion
                }

                val infoTabla = JSONObject().apply {
                    put("table", tabla)
                    put("last_modified", ultimaModificacion)
                    put("count", "0".toIntOrNull() ?: 0)
                }
                infoTablas.put(infoTabla)

            } catch (e: Exception) {
                Log.e("DmlEndpoint", "Error processing table $tabla: ${e.message}")
            }
        }

        ultimaModificacionGlobal = ultimaModificacionGlobalTemp

        val resultado = if (tablaFiltro != null && infoTablas.length() > 0) {
            val infoTabla = infoTablas.getJSONObject(0)
            JSONObject().apply {
                put("dml", infoTabla.getString("last_modified"))
            }.toString()
        } else {
            val resumenGlobal = JSONObject().apply {
                put("sync_info", infoTablas)
                put("dml", ultimaModificacionGlobal)
                put("timestamp", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date()))
            }
            resumenGlobal.toString()
        }

        return resultado
    }

    fun handleEmpresaLogo(): Response {
        // Devuelve una respuesta vacía
        return newFixedLengthResponse(Response.Status.OK, "image/png", "")
    }

}
