package com.rallenix.posberry.webserver

import android.app.Application
import android.content.Context
import android.util.Log
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentaViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StaticFileServer : NanoHTTPD {
    private val context: Context

    private val app: Application

    private val gson = Gson()

    companion object

    // Recibe una comanda enviada por HTTP, guarda el pedido, sus items y sus opcionales
    // y responde al remitente.
    private suspend fun handleRecibirComandaKVS(session: IHTTPSession): Response {
        return withContext(Dispatchers.IO) {
            try {
                val payload = getRequestBody(session)
                val jsonRequest = gson.fromJson(payload, JsonObject::class.java)
                val pedido = jsonRequest.getAsJsonObject("pedido")
                val items = jsonRequest.getAsJsonArray("items")
                val dispositivoOrigen = jsonRequest.get("dispositivo_origen")?.asString
                val nombreOrigen = jsonRequest.get("nombre_origen")?.asString ?: "Desconocido"
                // Extraer referencia del cliente si existe
                val referenciaCliente = jsonRequest.get("referencia")?.asString

                val orighash = pedido.get("id")?.asString
                if (orighash == null) {
                    Log.e("KVS", "RecibirComanda - Falta ID del pedido")
                    return@withContext newFixedLengthResponse(
                        Response.Status.BAD_REQUEST,
                        "application/json",
                        gson.toJson(mapOf("status" to "error", "message" to "Falta ID del pedido"))
                    )
                }
                val db = POSBerryRoomDatabase.getDatabase(context)
                if (db == null) {
                    Log.e("KVS", "Database es null")
                    return@withContext newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        "application/json",
                        gson.toJson(mapOf("status" to "error", "message" to "Database no disponible"))
                    )
                }
                val pedidoExistente = db.pedidosDao().traerPedidoPorId(orighash)
                if (pedidoExistente != null) {
                    Log.w("KVS", "Comanda $orighash ya existe, ignorando duplicado")
                    return@withContext newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        gson.toJson(mapOf("status" to "ok", "message" to "Comanda ya existe"))
                    )
                }
                val pedidoObj = gson.fromJson(pedido, Pedidos::class.java)
                // Marcar como iorigen 99
                pedidoObj.iorigen = 99
                val obsOriginal = pedidoObj.sobservacion ?: ""
                var observacionConOrigen = "$obsOriginal [KVS:$nombreOrigen]"
                // Agregar referencia en observación si existe
                if (!referenciaCliente.isNullOrBlank()) {
                    observacionConOrigen += " [REF:$referenciaCliente]"
                    Log.d("KVS", "Guardando referencia del cliente: $referenciaCliente")
                }
                pedidoObj.sobservacion = observacionConOrigen
                db.pedidosDao().reemplazarItem(pedidoObj)
                var itemCount = 0
                var opcionalCount = 0
                for (itemJson in items.asJsonArray) {
                    try {
                        val itemElement = itemJson.asJsonObject
                        val item = gson.fromJson(itemElement, Pedidositems::class.java)
                        db.pedidositemsDao().reemplazarItem(item)
                        itemCount++

                        // Insertar opcionales si vienen en el item
                        if (itemElement.has("opcionales") && !itemElement.get("opcionales").isJsonNull) {
                            val opcionalesArray = itemElement.getAsJsonArray("opcionales")
                            Log.d("KVS_OPCIONALES_SERVER", "Item ${item.snombre} tiene ${opcionalesArray?.size() ?: 0} opcionales")

                            opcionalesArray?.forEach { opcionalJson ->
                                try {
                                    val opcionalObj = opcionalJson.asJsonObject
                                    // Generar ID si no viene en el JSON
                                    val opcionalId = opcionalObj.get("id")?.asString ?: java.util.UUID.randomUUID().toString()
                                    // Mapear según estructura de Pedidosstock
                                    val pedidosstock = com.rallenix.posberry.data.Pedidosstock(
                                        id = opcionalId,  // CLAVE PRIMARIA (viene del JSON o se genera)
                                        orighash = orighash,  // ID del pedido padre
                                        idempresa = pedidoObj.idempresa,
                                        idnumlinea = item.idnumlinea,  // Relación con el item
                                        idproducto = opcionalObj.get("idproducto")?.asString,
                                        rcantidad = opcionalObj.get("rcantidad")?.asDouble ?: opcionalObj.get("cantidad")?.asDouble ?: 1.0
                                    )

                                    Log.d("KVS_OPCIONALES_SERVER", "  Guardando opcional: id=${pedidosstock.id}, idproducto=${pedidosstock.idproducto}, texto=${opcionalObj.get("texto")?.asString}")
                                    db.pedidosstockDao().reemplazarItem(pedidosstock)
                                    opcionalCount++
                                    Log.d("KVS_OPCIONALES_SERVER", "  ✓ Opcional guardado exitosamente")
                                } catch (e: Exception) {
                                    Log.e("KVS", "Error insertando opcional: ${e.message}", e)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("KVS", "Error insertando item: ${e.message}", e)
                    }
                }
                Log.d("KVS", "✓ Comanda recibida: $itemCount items, $opcionalCount opcionales")

                // Actualizar la información de KVS
                try {
                    val ventaViewModel = com.rallenix.posberry.ventas.VentaViewModel.getVentaViewModel(app)
                    kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        ventaViewModel.actualizarKvs()
                    }
                } catch (e: Exception) {
                    Log.w("KVS", "Error actualizando KVS: ${e.message}", e)
                }

                return@withContext newFixedLengthResponse(
                    Response.Status.OK,
                    "application/json",
                    gson.toJson(mapOf("status" to "ok", "id" to orighash))
                )
            } catch (e: Exception) {
                Log.e("KVS", "❌ Error recibiendo comanda: ${e.message}", e)
                return@withContext newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    gson.toJson(mapOf("status" to "error", "message" to e.message))
                )
            }
        }
    }
}
