package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.Gson
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StaticFileServer(private val context: Context, ipAddress: String) : NanoHTTPD("0.0.0.0", 1818) {

    companion object

    private val gson = Gson()

    // Updates the state of a local order from a KDS request and echoes the request body back.
    private suspend fun handlePedidosKvs(session: IHTTPSession): Response {
        val requestBody = getRequestBody(session)
        val payload = gson.fromJson(requestBody, JsonObject::class.java)
        val id = payload.get("id").asString
        val nuevoEstado = payload.get("iestado").asInt
        Log.d("KDS", "PedidosKDS - ID: $id, Nuevo Estado: $nuevoEstado")

        return withContext(Dispatchers.IO) {
            val db = POSBerryRoomDatabase.getDatabase(context)!!
            val dao = db.pedidosDao()
            try {
                val pedidoActual = dao.traerPedidoPorId(id)

                if (pedidoActual != null) {
                    val estadoAnterior = pedidoActual.iestado
                    val tieneLlamador = pedidoActual.tieneLlamador

                    pedidoActual.iestado = nuevoEstado
                    pedidoActual.fmodificacion = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Date()
                    )
                    dao.reemplazarItemAPI(pedidoActual)

                    if (tieneLlamador) {
                        Log.d("Llamador", "PedidosKDS - Pedido con LLAMADOR - Estado actualizado: $estadoAnterior -> $nuevoEstado")
                        Log.d("Llamador", "PedidosKDS - ID Pedido: $id, Mesa: ${pedidoActual.imesa ?: 0}")
                    } else {
                        Log.d("KDS", "PedidosKDS - Estado del pedido actualizado: $estadoAnterior -> $nuevoEstado")
                    }

                    GlobalScope.launch { notifyKdsClients(context) }

                    newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        requestBody
                    )
                } else {
                    Log.e("KDS", "PedidosKDS - Pedido no encontrado: $id")
                    newFixedLengthResponse(
                        Response.Status.NOT_FOUND,
                        "application/json",
                        gson.toJson(mapOf("error" to "Pedido no encontrado"))
                    )
                }
            } catch (e: Exception) {
                Log.e("KDS", "PedidosKDS - Error: ${e.message}", e)
                newFixedLengthResponse(
                    Response.Status.INTERNAL_ERROR,
                    "application/json",
                    gson.toJson(mapOf("error" to "No se puede actualizar el registro local"))
                )
            }
        }
    }

}
