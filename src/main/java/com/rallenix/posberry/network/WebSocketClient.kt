/*
 * Maintains a WebSocket connection to an orders server, logs in with company, user and branch
 * values, and reacts to pushed order messages. startWebSocket creates the socket and its listener
 * and connects asynchronously. onConnected then sends LOGIN_REQUEST. Each text message is parsed,
 * its embedded JSON strings are unwrapped, and it is dispatched on its method field. For
 * NEW_ORDER, an order header and its lines are built and stored on a background coroutine and then
 * acknowledged with ORDER_RECEIVED, while the listener thread plays a chime, sets a LocalPOS flag
 * and broadcasts an intent. CHANGE_ORDER updates an order's state. sToken, sEmpresaID, userId and
 * idSucursal must be set before connecting, because the login message reads them when the
 * connection opens.
 */
package com.rallenix.posberry.network

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.ListaPedidositems
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

const val csWSServer = "api.sales-terminal.example"
const val csWSServerPath = "/ws/"


class WebSocketClient {

    /**
     * Set to the application context by getWebSocketClient. The handlers dereference it with !!,
     * so an instance built without that factory throws when a message arrives.
     */
    var context: Context? = null
    /**
     * Replaced on each startWebSocket call. It is cleared only by stopWebSocket, and only when the
     * socket is open.
     */
    var ws: WebSocket? = null

    /**
     * Every socket created by this factory gives up connecting after 5000 ms.
     */
    var factory = WebSocketFactory().setConnectionTimeout(5000)
    var sToken: String = ""
    var sEmpresaID: String = ""
    var userId: Int = 0
    var idSucursal: Int = 0

    companion object {
        const val TAG = "WebSocketClient"

        private var instance: WebSocketClient? = null

        /**
         * Returns the cached instance, creating it on first use. Storing applicationContext keeps
         * the client from holding on to whatever Activity or Service was passed in.
         */
        fun getWebSocketClient(context: Context): WebSocketClient {
            return instance ?: synchronized(this) {
                WebSocketClient().also {
                    it.context = context.applicationContext
                    instance = it
                }
            }
        }
    }

    fun stopWebSocket() {
        // Only an open socket is disconnected and cleared. A socket that is still connecting or
        // already closed stays referenced.
        ws?.takeIf { it.isOpen }?.let {
            it.disconnect()
            ws = null
        }
    }

    private fun loginRequest() {
        // Throws if called before startWebSocket created the socket, and sends nothing when the
        // socket is not open.
        if (ws!!.isOpen) {
            // The payload is itself JSON written as an escaped string value. The field values are
            // interpolated into the text as they are.
            ws!!.sendText("""{
                "method": "LOGIN_REQUEST",
                "SourceName": "com.posberry.deskytop.app",
                "payload": "{\"idEmpresa\": \"$sEmpresaID\",\"userId\": $userId, \"accessToken\": \"$sToken\", \"idSucursal\": $idSucursal}",
                "type": "COMMAND",
                "version": 1
            }""".trimIndent())
            Log.d(TAG, "loginRequest")
        }
    }

    /**
     * Rewrites the tree in place, replacing string values that start with { and end with } by
     * their parsed form. For example, {"payload":"{\"ready\":true}"} becomes
     * {"payload":{"ready":true}}. Strings that fail to parse, and strings holding arrays, are left
     * unchanged.
     */
    private fun unwrapJson(element: JsonElement, parser: JsonParser): JsonElement {
        if (element.isJsonObject) {
            val obj = element.asJsonObject
            // The entries are copied to a list first so the object is not modified while its live
            // entry set is being iterated.
            for (entry in obj.entrySet().toList()) obj.add(entry.key, unwrapJson(entry.value, parser))
        } else if (element.isJsonArray) {
            val arr = element.asJsonArray
            for (i in 0 until arr.size()) arr.set(i, unwrapJson(arr[i], parser))
        } else if (element.isJsonPrimitive && element.asJsonPrimitive.isString) {
            val s = element.asString
            // The parsed result is returned without recursing into it, so a string nested inside
            // it stays a string.
            if (s.startsWith("{") && s.endsWith("}")) return try { parser.parse(s) } catch (e: Exception) { element }
        }
        return element
    }

    private fun orderReceived(sOrder: String) {
        if (ws!!.isOpen) {
            val jsonOrder = JSONObject()
            // JSONObject escapes the payload string when serialised, so the server receives the
            // full received payload back as text.
            jsonOrder.put("method", "ORDER_RECEIVED")
            jsonOrder.put("SourceName", "com.posberry.deskytop.app")
            jsonOrder.put("payload", sOrder)
            jsonOrder.put("type", "COMMAND")
            jsonOrder.put("version",1)
            Log.d(TAG, jsonOrder.toString() )
            ws!!.sendText(jsonOrder.toString())

        }

    }

    fun startWebSocket() {
        // Each call builds a new socket and listener. Reconnecting after a drop needs another
        // call, because onDisconnected only logs.
        ws = factory.createSocket("wss://api.orders.example/ws/")
        ws?.addListener(object : WebSocketAdapter() {
            override fun onConnected(
                websocket: WebSocket?,
                headers: MutableMap<String, MutableList<String>>?
            ) {
                super.onConnected(websocket, headers)
                Log.d(TAG, "onConnected")
                // Runs on the library's callback thread as soon as the handshake completes, so the
                // credential fields must already hold their values.
                loginRequest()
            }

            override fun onTextMessage(websocket: WebSocket, message: String) {
                Log.d(TAG, "onTextMessage: $message")
                // The server sends the payload as an escaped JSON string; unwrap it into a nested object
                // Messages that do not parse to a JSON object are ignored, and so are methods not
                // listed below.
                val parser = JsonParser()
                val parsed: JsonElement = unwrapJson(parser.parse(message), parser)
                if(parsed.isJsonObject) {
                    val jsonObject = parsed.asJsonObject

                    // A message object without a method field makes jsonObject["method"] null, and
                    // .asString then throws. Unlisted methods fall through with no action.
                    when (jsonObject["method"].asString) {
                        "LOGIN_RESPONSE" -> {
                            Log.d(TAG, jsonObject["method"].asString)
                            val payload = jsonObject["payload"].asJsonObject
                            // The ready flag is only logged. No state changes either way.
                            if(payload["ready"].asBoolean) {
                                Log.d(TAG, "ready")
                            } else {
                                Log.d(TAG, "not ready")
                            }
                        }
                        "NEW_ORDER" -> {
                            Log.d(TAG, jsonObject["method"].asString)
                            val payload = jsonObject["payload"].asJsonObject
                            // The order is acknowledged only after its header and items are
                            // stored, so no ack goes out if saving fails.
                            val items = payload["items"].asJsonArray
                            // The storage work runs on GlobalScope and finishes after
                            // onTextMessage has returned. The chime, flag and broadcast below
                            // therefore run before the order is saved.
                            GlobalScope.launch {
                                var database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val clientesDao = database.clientesDao()
                                database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val vendedoresDao = database.vendedoresDao()
                                database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val pedidosDao = database.pedidosDao()
                                database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val pedidositemsDao = database.pedidositemsDao()
                                database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val productosDao = database.productosDao()
                                // The client and seller defaults come from the database. A
                                // non-empty idcliente or idCliente in the payload overrides the
                                // client, and idCliente wins when both are present because it is
                                // checked second.
                                var idcliente: String? = clientesDao.traerIdClienteParaPedidos()
                                val idvendedor: String = vendedoresDao.traerIdVendedorParaPedidos()
                                // If the field is JSON null or not a primitive, asString throws,
                                // the exception is swallowed, and the current idcliente is kept.
                                try {
                                    if (payload["idcliente"] != null && payload["idcliente"].asString != "") {
                                        idcliente = payload["idcliente"].asString
                                    }
                                } catch (e: Exception) {

                                }
                                try {
                                    if (payload["idCliente"] != null && payload["idCliente"].asString != "") {
                                        idcliente = payload["idCliente"].asString
                                    }
                                } catch (e: Exception) {

                                }

                                // iorigen defaults to 2 when absent. The value 3 enables the spya
                                // fields, the scodproducto lookups and the toppings below.
                                val iorigen: Int = if (payload.has("iorigen")) payload["iorigen"].asInt else 2
                                // Example: iorigen 3, spyaordercode "A12" and sobservacion "sin
                                // sal" give "PYA #A12 - sin sal". A missing sobservacion gives
                                // "PYA #A12 - ". In the else branch, sobservacion must be present
                                // or the coroutine throws before anything is stored.
                                val sobservacion: String = if (iorigen == 3 && payload.has("spyaordercode")) {
                                    val code = payload["spyaordercode"].asString
                                    val obs = try { payload["sobservacion"]?.asString ?: "" } catch (e: Exception) { "" }
                                    "PYA #$code - $obs"
                                } else {
                                    payload["sobservacion"].asString
                                }
                                // The header is built with zero amounts, and rtotbruto is filled
                                // after the lines are summed. imodoenvio 0 is stored as 2 and any
                                // other value as 0. The distance comes from rdistanciagps, or from
                                // rDistanciaGPS when the lowercase key is absent. A missing
                                // required field throws here, so neither header nor lines are
                                // saved and no ack is sent.
                                var pedidos = Pedidos(
                                    payload["id"].asString,
                                    payload["idempresa"].asString,
                                    idcliente,
                                    0,
                                    Globales.nowString(),
                                    Globales.nowString(),
                                    null,
                                    0.0,
                                    0.0,
                                    0.0,
                                    0.0,
                                    "1",
                                    "CDO",
                                    "EFE",
                                    "F",
                                    idvendedor,
                                    if(payload["imodoenvio"].asInt==0) 2 else 0,
                                    0,
                                    sobservacion,
                                    Globales.nowString(),
                                    null, null, null, null, null, null, null, null, null, null,
                                    payload["snombre"].asString,
                                    payload["sdocumento"].asString,
                                    payload["smail"].asString,
                                    payload["sdomicilio"].asString,
                                    payload["stelefono"].asString,
                                    iorigen,
                                    if (payload.get("rdistanciagps") != null) payload["rdistanciagps"].asDouble else payload["rDistanciaGPS"].asDouble,
                                    payload["itipopago"].asInt,
                                    payload["rmontopago"].asDouble,
                                    null,
                                    null,
                                    null,
                                    false,
                                    if (iorigen == 3 && payload.has("spyatoken")) payload["spyatoken"].asString else null,
                                    if (iorigen == 3 && payload.has("spyaordercode")) payload["spyaordercode"].asString else null,
                                    if (iorigen == 3 && payload.has("spyaexpeditiontype")) payload["spyaexpeditiontype"].asString else null,
                                    iorigen == 3 && payload.has("bpyaprepaid") && payload["bpyaprepaid"].asBoolean
                                )

                                val lpedidositems = ListaPedidositems()
                                var totalrubro = 0.0 
                                var secuencia = 0
                                // secuencia numbers the lines from 1 in payload order. Each item's
                                // toppings take the numbers right after their parent.
                                for (i in 0 until items.size()) {
                                    val item = items[i].asJsonObject
                                    // A product that is not found leaves the code, name and tax
                                    // fields to fall back on the item's own values or on empty
                                    // strings and zeros.
                                    val producto: Productos? = if (iorigen == 3 && item.has("scodproducto")) {
                                        productosDao.traerProductoNombre(item["scodproducto"].asString)
                                    } else {
                                        productosDao.traerProducto(item["idproducto"].asString)
                                    }
                                    // iorigen 3 items carrying rpreciou use that price. Otherwise
                                    // the catalogue price is used, or 0.0 when no product was
                                    // found.
                                    val precio = if (iorigen == 3 && item.has("rpreciou")) {
                                        item["rpreciou"].asDouble
                                    } else {
                                        producto?.rpreciou ?: 0.0
                                    }
                                    // The line total is rcantidad × precio. For example, 2 × 150.0
                                    // = 300.0, which is added to totalrubro below.
                                    val pedidoItem = Pedidositems(
                                        item["id"].asString,
                                        item["idorders"].asString,
                                        item["idempresa"].asString,
                                        ++secuencia,
                                        producto?.id ?: if (item.has("idproducto")) item["idproducto"].asString else "",
                                        producto?.scodproducto ?: if (item.has("scodproducto")) item["scodproducto"].asString else "", 
                                        producto?.stipoproducto, 
                                        producto?.snombre ?: if (item.has("snombre")) item["snombre"].asString else "", 
                                        item["rcantidad"].asDouble, 
                                        precio, 
                                        0.0, 
                                        0.0, 
                                        0.0, 
                                        producto?.rporciva ?: 0.0, 
                                        producto?.rporcdgr ?: 0.0, 
                                        item["rcantidad"].asDouble * precio, 
                                        "", 
                                        producto?.rcostou ?: 0.0, 
                                        producto?.idfamilia, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        pedidos.iestado, 
                                        null, 
                                        null, 
                                        null, 
                                        null, 
                                        null
                                    )
                                    lpedidositems.add(pedidoItem)
                                    totalrubro += item["rcantidad"].asDouble * precio
                                    
                                    // PedidosYa toppings are stored as extra lines of type "T" linked to their parent item
                                    if (iorigen == 3 && item.has("toppings")) {
                                        try {
                                            // The catch sits outside the loop, so one malformed
                                            // topping stops the rest of that item's toppings.
                                            // Lines already added, and the parent item, are kept.
                                            for (toppingElement in item["toppings"].asJsonArray) {
                                                val topping = toppingElement.asJsonObject
                                                secuencia++
                                                val toppingCant = try { topping["rcantidad"]?.asDouble ?: 1.0 } catch (e: Exception) { 1.0 }
                                                val toppingPrecio = try { topping["rpreciou"]?.asDouble ?: 0.0 } catch (e: Exception) { 0.0 }
                                                // Topping lines take their order id and company from
                                                // the header rather than from the item. The last
                                                // argument links each one to its parent item's id.
                                                lpedidositems.add(Pedidositems(
                                                    topping["id"].asString,
                                                    pedidos.id,
                                                    pedidos.idempresa,
                                                    secuencia,
                                                    null,
                                                    try { topping["scodproducto"]?.asString } catch (e: Exception) { null },
                                                    null,
                                                    try { topping["snombre"]?.asString } catch (e: Exception) { null },
                                                    toppingCant,
                                                    toppingPrecio,
                                                    0.0, 0.0, 0.0,
                                                    null, null,
                                                    toppingCant * toppingPrecio,
                                                    null, null, null, null, null, null, null, null, null, null, null, null,
                                                    pedidos.iestado,
                                                    null, null, null,
                                                    "T",
                                                    item["id"].asString
                                                ))
                                                totalrubro += toppingCant * toppingPrecio
                                            }
                                        } catch (e: Exception) {
                                            Log.e(TAG, "Error parsing PYA toppings: ${e.message}")
                                        }
                                    }
                                }
                                // The gross total includes the topping lines. For example, an item
                                // 2 × 150.0 plus a topping 1 × 20.0 gives 320.0.
                                pedidos.rtotbruto = totalrubro
                                // The header is written before its lines. If inserting the lines
                                // throws, the header stays stored and no ack is sent.
                                pedidosDao.reemplazarItem(pedidos)
                                pedidositemsDao.insertarPedidositems(lpedidositems)
                                orderReceived(payload.toString())
                            }
                            // The chime plays for every NEW_ORDER that reaches this line,
                            // including ones whose storage later fails inside the coroutine.
                            MediaPlayer.create(context, R.raw.chime).start()
                            val lPos = LocalPOS.getLocalPOS()
                            // Uses the same imodoenvio test as the header: 0 shows the delivery
                            // button and broadcasts RECEIVED_DELIVERY, and any other value shows
                            // the orders button and broadcasts RECEIVED_ORDER.
                            if(jsonObject["payload"].asJsonObject["imodoenvio"].asInt==0) {
                                LocalPOS.getLocalPOS().mostrarBotonDelivery = true
                                context!!.sendBroadcast(Intent("com.rallenix.posberry.RECEIVED_DELIVERY"))
                            } else {
                                LocalPOS.getLocalPOS().mostrarBotonPedidos = true
                                context!!.sendBroadcast(Intent("com.rallenix.posberry.RECEIVED_ORDER"))
                            }
                        }

                        "CHANGE_ORDER" -> {
                            Log.d(TAG, jsonObject["method"].asString)
                            val payload = jsonObject["payload"].asJsonObject
                            val mediaPlayer = MediaPlayer.create(context, R.raw.chimeu)
                            mediaPlayer.start()
                            GlobalScope.launch {
                                val database = POSBerryRoomDatabase.getDatabase(context!!)!!
                                val pedidosDao = database.pedidosDao()
                                // A missing or malformed iestado or id is caught and printed,
                                // leaving the stored order unchanged.
                                try {
                                    val iEstado = payload["iestado"].asInt
                                    val idorder = payload["id"].asString
                                    pedidosDao.updatePedidosEstado(iEstado, idorder)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Sent right after launching the update, so a receiver that reads the
                            // database at once may still see the old state.
                            context!!.sendBroadcast(Intent("com.rallenix.posberry.CHANGE_ORDER"))
                        }
                    }
                }

            }

            override fun onDisconnected(
                websocket: WebSocket?,
                serverCloseFrame: WebSocketFrame?,
                clientCloseFrame: WebSocketFrame?,
                closedByServer: Boolean
            ) {
                Log.d(TAG, "onDisconnected")
                // No reconnect is attempted, and ws keeps referring to the closed socket until
                // startWebSocket replaces it.
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer)
            }
        })

        // connectAsynchronously returns at once. The outcome arrives through the listener
        // callbacks, starting with onConnected.
        ws?.connectAsynchronously()
    }
}
