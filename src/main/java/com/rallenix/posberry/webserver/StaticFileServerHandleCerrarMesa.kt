/*
 * Closes a table's open order for a web request. It reads mesa, imprimir and silencioso from the
 * JSON body, fetches the order through the Room pedidos DAO, sets its iestado to 7 and saves it,
 * then may print a pre-bill through imprimirPreCuentaMesa. When traerPedido finds nothing, it
 * checks orders from traerParaCargarEnApi only to choose the reply text. A missing or zero table
 * gives 400, and any exception thrown here gives 500.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun StaticFileServer.handleCerrarMesa(json: JsonObject): Response {
    return try {
        // Extraer parámetros del JSON
        val mesa = json.get("mesa")?.asInt ?: 0
        // Printing defaults to on and silent mode to off, so a body holding only mesa closes the
        // table and prints.
        val imprimir = json.get("imprimir")?.asBoolean ?: true
        val silencioso = json.get("silencioso")?.asBoolean ?: false

        Log.e("StaticFileServer", "Parámetros - mesa: $mesa, imprimir: $imprimir, silencioso: $silencioso")
        Log.wtf("POSBERRY_CERRAR", "Mesa a cerrar: $mesa, Imprimir ticket: $imprimir")

        // Zero is both the default for a missing key and a value a caller can send, so either case
        // is rejected before the database is touched.
        if (mesa == 0) {
            Log.e("StaticFileServer", "Error: Mesa no especificada")
            return newFixedLengthResponse(
                Response.Status.BAD_REQUEST,
                "application/json",
                """{"error": true, "mensaje": "Mesa no especificada"}"""
            )
        }

        // Obtener database
        Log.d("StaticFileServer", "Obteniendo database...")
        val db = POSBerryRoomDatabase.getDatabase(context)
        // A null database throws here, and the catch below turns that into the 500 response.
        val pedidosDao = db!!.pedidosDao()

        // Buscar pedido activo para esta mesa
        Log.d("StaticFileServer", "Buscando pedido para mesa $mesa...")
        val pedido = pedidosDao.traerPedido(mesa)
        
        if (pedido != null) {
            Log.d("StaticFileServer", "Pedido encontrado: id=${pedido.id}, estado actual=${pedido.iestado}")
            // Cambiar estado a 7 (CERRADA) - mesa libre
            Log.d("StaticFileServer", "Actualizando estado del pedido a 7 (CERRADA)...")
            pedido.iestado = 7
            // The order is saved before printing, so it stays at state 7 even if printing fails;
            // imprimirPreCuentaMesa catches its own exceptions, so the reply is still OK.
            pedidosDao.update(pedido)
            Log.d("StaticFileServer", "Estado actualizado correctamente")

            // Imprimir ticket si se solicita y no es silencioso
            val shouldPrint = imprimir && !silencioso
            
            if (shouldPrint) {
                Log.e("StaticFileServer", "Iniciando impresión de pre-cuenta para mesa $mesa")
                Log.wtf("POSBERRY_CERRAR", "IMPRIMIENDO PRE-CUENTA - Mesa: $mesa")
                
                // Printing runs on the main dispatcher and is awaited, so the response is built
                // only after imprimirPreCuentaMesa returns.
                withContext(Dispatchers.Main) {
                    imprimirPreCuentaMesa(mesa)
                }
            } else {
                Log.e("StaticFileServer", "Impresión omitida (imprimir=$imprimir, silencioso=$silencioso)")
                Log.wtf("POSBERRY_CERRAR", "NO SE IMPRIME - imprimir=$imprimir, silencioso=$silencioso")
            }

            // Retornar éxito
            val mesaResp: Map<String, Any?> = mapOf(
                "error" to false,
                "mesa" to mesa,
                "estado" to "cerrada",
                "pedido_id" to pedido.id
            )
            Log.d("StaticFileServer", "Respuesta exitosa: $mesaResp")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                gson.toJson(mesaResp)
            )
        } else {
            Log.d("StaticFileServer", "No se encontró pedido activo para mesa $mesa")

            val pedidosMesa = pedidosDao.traerParaCargarEnApi().filter { it.imesa == mesa }
            if (pedidosMesa.isNotEmpty()) {
                val ultimoPedido = pedidosMesa.first()
                Log.d("StaticFileServer", "Último pedido encontrado: id=${ultimoPedido.id}, estado=${ultimoPedido.iestado}, deletedon=${ultimoPedido.deletedon}")
                // Only the first matching order is checked. A deletedon value or iestado 0 counts
                // as already free, and this reply differs from the no-order reply below only in
                // its mensaje.
                if (ultimoPedido.deletedon != null || ultimoPedido.iestado == 0) {
                    Log.d("StaticFileServer", "Mesa $mesa ya está libre/pagada, no requiere cierre")
                    return newFixedLengthResponse(
                        Response.Status.OK,
                        "application/json",
                        """{"error": false, "mensaje": "Mesa ya está libre", "estado": "libre"}"""
                    )
                }
            }

            Log.d("StaticFileServer", "No hay pedido para la mesa $mesa")
            newFixedLengthResponse(
                Response.Status.OK,
                "application/json",
                """{"error": false, "mensaje": "Mesa sin pedido", "estado": "libre"}"""
            )
        }

    } catch (e: Exception) {
        Log.e("StaticFileServer", "Error en handleCerrarMesa: ${e.message}", e)
        e.printStackTrace()
        newFixedLengthResponse(
            Response.Status.INTERNAL_ERROR,
            "application/json",
            """{"error": true, "mensaje": "Error interno: ${e.message}"}"""
        )
    }
}
