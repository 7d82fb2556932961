package com.rallenix.posberry.webserver

import android.content.Context
import android.content.Intent
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.UUID

class StaticFileServer : NanoHTTPD {

    companion object {
        private const val TAG = "StaticFileServer"
    }

    private val context: Context
    private val gson = GsonBuilder().create()
    private val isDebugMode: Boolean

    // Recibe un pedido de mesa, lo valida, lo guarda con sus items y opcionales
    // y avisa para imprimir las comandas.
    suspend private fun handlePedidosMesas(session: IHTTPSession): Response {
        // Obtener el cuerpo de la petición con manejo de errores de parsing
        val jsonString: String
        val jsonObject: JsonObject

        try {
            jsonString = getRequestBody(session)
            jsonObject = gson.fromJson(jsonString, JsonObject::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "Error parseando JSON en handlePedidosMesas: ${e.message}", e)
            val token = getTokenFromRequest(session)
            val tokenValido = token.length > 0 && isTokenValid(token)
            return ErrorResponseBuilder.createErrorResponse(
                IllegalArgumentException("JSON inválido en el cuerpo de la petición: ${e.message}"), session.uri,
                session.method.name,
                tokenValido,
                null,
                LocalPOS.getLocalPOS().getIdEmpresa(),
                null,
                isDebugMode
            )
        }

        var cerrarMesa = false
        var modificada: Boolean
        try {
            cerrarMesa = jsonObject["cerrar_mesa"].asBoolean
            modificada = jsonObject["modificada"].asBoolean
        } catch (e: Exception) {
            modificada = false
        }

        val pedidoJson: JsonObject
        val pedidositenJsonArray: JsonArray
        val nmesa: Int

        try {
            pedidoJson = jsonObject["pedido"].asJsonObject
            pedidositenJsonArray = jsonObject["items"].asJsonArray
            val mesa = pedidoJson["imesa"].asString
            nmesa = mesa.toInt()
        } catch (e: Exception) {
            Log.e(TAG, "Error extrayendo datos del pedido: ${e.message}", e)
            val token = getTokenFromRequest(session)
            val tokenValido = token.length > 0 && isTokenValid(token)
            return ErrorResponseBuilder.createErrorResponse(
                IllegalArgumentException("Estructura de pedido inválida: ${e.message}"), session.uri,
                session.method.name,
                tokenValido,
                null,
                LocalPOS.getLocalPOS().getIdEmpresa(),
                jsonString,
                isDebugMode
            )
        }

        if (cerrarMesa) {
            pedidoJson.addProperty("iestado", 7)
        }

        val paramd = POSBerryRoomDatabase.getDatabase(context)!!

        val pedidoRepository = paramd.pedidosDao()
        val pedidositemsRepository = paramd.pedidositemsDao()
        val pedidosstockRepository = paramd.pedidosstockDao()
        val clientesRepository = paramd.clientesDao()

        val nmesaEsValida = nmesa != 0

        var pedidoFoundOnServer: Pedidos?
        var pedidositemFoundOnServer: List<Pedidositems>? = null

        // SOLO buscar si la mesa es válida (no 0)
        if (nmesaEsValida) {
            try {
                pedidoFoundOnServer = pedidoRepository.traerPedidoAPI(nmesa)

                if (pedidoFoundOnServer != null) {
                    try {
                        pedidositemFoundOnServer = pedidositemsRepository.traerItemsAPI(pedidoFoundOnServer.id)
                        pedidosstockRepository.traerItemsAPI(pedidoFoundOnServer.id)
                    } catch (e: Exception) {
                        // Sin items, continuar
                    }
                }
            } catch (e: Exception) {
                pedidoFoundOnServer = null
            }
        } else {
            // Mesa = 0
            pedidoFoundOnServer = null

        }

        // VALIDACIONES - Solo para mesas válidas (no 0)
        var mensaje = "{}"

        // Validación 1: Si estamos modificando (modificada=true) pero no hay pedido en servidor
        if (nmesaEsValida && modificada && (pedidoFoundOnServer == null)) {
            mensaje = "{\"error\": \"La mesa ya fue cobrada.\"}"
        }

        // Validación 2: Verificación de cantidades (solo si es modificación y mesa válida)
        if (nmesaEsValida && pedidoFoundOnServer != null &&  modificada) {
            var cantidadesOriginales = mutableMapOf<String, Double>()
            var cantidadesNuevas = mutableMapOf<String, Double>()

            pedidositemFoundOnServer?.forEach { item ->
                val idp = item.idproducto!!
                cantidadesOriginales[idp] =  (cantidadesOriginales[idp] ?: 0.0) + item.rcantidad!!
            }

            pedidositenJsonArray.forEach {  itemFromj ->
                val idp = (itemFromj.asJsonObject["idproducto"].asString)
                val cant = itemFromj.asJsonObject["rcantidad"].asDouble
                cantidadesNuevas[idp] =  (cantidadesNuevas[idp] ?: 0.0) + cant
            }

            for ((productoId, cantidadOriginal) in cantidadesOriginales) {
                val cantidadNueva = cantidadesNuevas[productoId] ?:0.0
                if (cantidadNueva < cantidadOriginal) {
                    mensaje = "{\"error\": \"Cantidad menor de un producto que en el pedido original. Producto: $productoId, Actual: $cantidadOriginal, Nueva: $cantidadNueva\"}"
                    break
                }
            }
        }

        // Conservar icantidadimpreso y fcarga de los items ya guardados
        if ( nmesaEsValida && pedidoFoundOnServer != null && mensaje=="{}") {
            val size = pedidositenJsonArray.size()
            for (index in 0 until size) {
                val itemEncontrado = pedidositemFoundOnServer!!.firstOrNull { it.id ==  pedidositenJsonArray.get(index).asJsonObject["id"].asString }
                if (itemEncontrado != null) {
                    val icantidadimpreso = itemEncontrado.icantidadimpreso
                    val fcarga = itemEncontrado.fcarga
                    pedidositenJsonArray.get(index).asJsonObject.addProperty( "icantidadimpreso",icantidadimpreso)
                    pedidositenJsonArray.get(index).asJsonObject.addProperty( "fcarga",fcarga)
                }
            }
        }


        // SOLO eliminar pedido existente si:
        // 1. La mesa es válida (no 0)
        // 2. Hay pedido que eliminar
        // 3. NO hubo error en las validaciones
        if (nmesaEsValida && pedidoFoundOnServer != null && mensaje=="{}") {
            pedidositemsRepository.borrarItemsDeMesaAPI(nmesa)
            pedidosstockRepository.borrarItemsDeMesaAPI(nmesa)
            pedidoRepository.eliminarPedidoDeMesa(nmesa)
        }


        // Intentar guardar el nuevo pedido
        val nuevopedido : Pedidos?
        if (mensaje == "{}") {
            val nuevotokken = UUID.randomUUID().toString()
            pedidoJson.addProperty("id", nuevotokken)
            Log.d(TAG, "Generando nuevo pedido con ID: $nuevotokken")

            nuevopedido = gson.fromJson<Pedidos>(pedidoJson, Pedidos::class.java)

            // Verificar valores antes de guardar
            if (nuevopedido.iorigen == null) {
                nuevopedido.iorigen = 1
                Log.d(TAG, "Asignando iorigen = 1")
            }

            // Asignar cliente genérico si no tiene
            if (nuevopedido.idcliente == "") {
                nuevopedido.idcliente = clientesRepository.traerClienteGenerico()?.id
                Log.d(TAG, "Asignando cliente genérico: ${nuevopedido.idcliente}")
            }

            // Logging del objeto antes de insertar
            Log.d(TAG, "Intentando guardar pedido en BD...")
            Log.d(TAG, "Pedido: ${gson.toJson(nuevopedido)}")

            try {
                pedidoRepository.reemplazarItemAPI(nuevopedido)

            } catch (e: Exception) {
                Log.e(TAG, "Error guardando pedido en BD", e)
                val token = getTokenFromRequest(session)
                val tokenValido = token.length > 0 && isTokenValid(token)
                return ErrorResponseBuilder.createErrorResponse(
                    e, session.uri,
                    session.method.name,
                    tokenValido,
                    null,
                    LocalPOS.getLocalPOS().getIdEmpresa(),
                    jsonString,
                    isDebugMode
                )
            }
        } else {
            nuevopedido = null
        }



        if (mensaje == "{}") {
            val size = pedidositenJsonArray.size()
            for (index in 0 until size) {
                try {
                    // Extraer el JsonObject del array en la posición index
                    val itemJson = pedidositenJsonArray.get(index).asJsonObject
                    val pedidositem1 = gson.fromJson<Pedidositems>(itemJson, Pedidositems::class.java)

                    pedidositem1.idpedido = nuevopedido!!.id

                    // Verificar si besadicional existe en el JSON; si está presente y es true, asignar "T"
                    if (itemJson.has("besadicional") && itemJson.get("besadicional").asBoolean) {
                        pedidositem1.besadicional = "T"
                        Log.d(TAG, "✓ Item es adicional: ${pedidositem1.snombre}")
                    }

                    // Extraer sidrenglonpadre si existe
                    if (itemJson.has("sidrenglonpadre") && !itemJson.get("sidrenglonpadre").isJsonNull) {
                        pedidositem1.sidrenglonpadre = itemJson.get("sidrenglonpadre").asString
                        Log.d(TAG, "✓ ID renglón padre: ${pedidositem1.sidrenglonpadre}")
                    }

                    pedidositemsRepository.reemplazarItemAPI(pedidositem1)
                } catch (e: Exception) {
                    Log.e(TAG, "Error guardando item $index", e)
                    val token = getTokenFromRequest(session)
                    val tokenValido = token.length > 0 && isTokenValid(token)
                    return ErrorResponseBuilder.createErrorResponse(
                        e, session.uri,
                        session.method.name,
                        tokenValido,
                        null,
                        LocalPOS.getLocalPOS().getIdEmpresa(),
                        jsonString,
                        isDebugMode
                    )
                }

                // Agregar stocks si los hay
                if (mensaje == "{}" && pedidositenJsonArray.get(index).asJsonObject.get("opcionales") != null) {
                    val sizeOpcionales = pedidositenJsonArray.get(index).asJsonObject.get("opcionales").asJsonArray.size()
                    for (indexOpcionales in 0 until sizeOpcionales) {
                        try {
                            val opcionalJson = pedidositenJsonArray.get(index).asJsonObject.get("opcionales").asJsonArray.get(indexOpcionales).asJsonObject
                            val pedidostock1 = gson.fromJson<Pedidosstock>(opcionalJson, Pedidosstock::class.java)
                            pedidostock1.idpedido = nuevopedido!!.id
                            pedidosstockRepository.reemplazarItemAPI(pedidostock1)
                        } catch (e: Exception) {
                            mensaje = "{\"error\": \"No se puede Agregar PedidosStock: ${e.message}\"}"
                        }
                    }
                }
            }
        }


        // =====================================================================
        // LLAMADA AL BROADCASTRECEIVER PARA IMPRIMIR COMANDAS
        // =====================================================================
        val intent = Intent()
        intent.action = "com.rallenix.posberry.ACCION_IMPRIMIR_COMANDAS"
        context.sendBroadcast(intent)

        // Enviar mensaje de éxito
        if (mensaje == "{}") {

            // Enviar broadcast inmediato por WebSocket al terminar de guardar
            try {
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        WebSocketHelper.broadcastPedidosMesa(nmesa)
                        sendBroadcastToInfoApp(nmesa)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error en broadcast WebSocket", e)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error al iniciar broadcast WebSocket", e)
            }

            val respuesta = mapOf("success" to true, "message" to "Pedido guardado correctamente",
                "pedido_id" to nuevopedido?.id, "mesa" to nmesa)
            return newFixedLengthResponse(
                Response.Status.OK, "application/json",
                gson.toJson(respuesta)
            )
        } else {
            // Devolver el mensaje de error como JSON válido
            return try {
                // Intentar parsear para validar JSON
                val jsonObject =  gson.fromJson(mensaje, JsonObject::class.java)
                // Si es JSON válido, devolverlo directamente con status 400
                newFixedLengthResponse(
                    Response.Status.BAD_REQUEST, "application/json",
                    mensaje
                )
            } catch (e: Exception) {
                // Si no es JSON válido, crear un error genérico
                ErrorResponseBuilder.createSimpleErrorResponse(
                    Response.Status.BAD_REQUEST,
                    mensaje,
                    session.uri,
                    session.method.name,
                    true
                )
            }
        }

    }

}
