/*
 * Answers an HTTP request for a single table with a JSON snapshot of that table's order. handle()
 * parses the table number from the URI and looks the order up through the DAOs, falling back to a
 * list scan if the direct lookup fails. It then builds the order's items with their optional
 * extras, the waiter and customer names and an optional sale reference into a "pedidos" array, and
 * adds table-range settings from LocalPOS. When no order matches, "pedidos" is empty and the
 * status is still 200. Any exception becomes a 500 whose JSON body carries the exception message.
 */
package com.rallenix.posberry.webserver

import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.newFixedLengthResponse
import org.json.JSONArray
import org.json.JSONObject

class MesaIndividualWebSocketHandler(
    private val session: IHTTPSession,
    private val server: StaticFileServer
) {
    suspend fun handle(): Response {
        try {
            // Extraer el número de mesa de la URI
            val mesaId = session.uri.substring(20).toIntOrNull()
            // The table number is whatever follows the first 20 characters of the URI. A tail of
            // "12" gives 12, and "12a" gives null and a 400. A URI shorter than 20 characters
            // throws inside substring, and the outer catch turns that into a 500.
            if (mesaId == null) {
                return newFixedLengthResponse(
                    Response.Status.BAD_REQUEST,
                    "application/json",
                    """{"error": "ID de mesa inválido"}"""
                )
            }

            // A null database makes the force-unwrap throw, which is reported as a 500 by the
            // catch below.
            val database = POSBerryRoomDatabase.getDatabase(server.context)!!
            val pedidosDao = database.pedidosDao()
            val pedidositemsDao = database.pedidositemsDao()
            val pedidosstockDao = database.pedidosstockDao()
            val productosDao = database.productosDao()
            val productosExtendidoDao = database.productosextendidoDao()
            val vendedoresDao = database.vendedoresDao()
            val clientesDao = database.clientesDao()
            val ventasDao = database.ventasDao()

            // Cargar todos los productos extendidos una vez
            val todosLosExtendidos = productosExtendidoDao.traerTodo()

            // Buscar el pedido usando traerPedidoAPI
            var pedido: com.rallenix.posberry.data.Pedidos? = pedidosDao.traerPedidoAPI(mesaId)

            // Si no se encontró con traerPedidoAPI, usar búsqueda alternativa
            if (pedido == null) {
                // The fallback takes the first order in list order whose imesa equals the
                // requested table. Any later orders for the same table are ignored.
                pedido = pedidosDao.traerParaCargarEnApi().find { it.imesa == mesaId }
                Log.d("StaticFileServer", "Mesa $mesaId - Búsqueda alternativa encontró: ${pedido != null}")
            }

            Log.d("StaticFileServer", "Mesa $mesaId - Pedido encontrado: ${pedido != null}")
            if (pedido != null) {
                Log.d("StaticFileServer", "Pedido ID: ${pedido.id}, Estado: ${pedido.iestado}, Origen: ${pedido.iorigen}")
            }

            // Construir los datos del pedido
            val mesaData = JSONObject()
            val pedidosArray = JSONArray()

            // Only one order is ever added, so "pedidos" holds either zero or one element.
            if (pedido != null) {
                // Construir items
                val itemsArray = JSONArray()
                // Items and stock rows are each fetched once per order. They are matched to each
                // other in memory by idnumlinea rather than by further queries.
                val todosLosItems = pedidositemsDao.traerItemsAPI(pedido!!.id)
                val todosLosStock = pedidosstockDao.traerItemsAPI(pedido!!.id)

                todosLosItems.forEach { item ->
                    // Buscar opcionales del item
                    val opcionalesArray = JSONArray()
                    val stocksDelItem = todosLosStock.filter { it.idnumlinea == item.idnumlinea }

                    // A stock row becomes an optional only if its idproducto matches an
                    // extended-product id whose stipoextendido is "O". The name shown comes from
                    // that extended row's base product, while "id" keeps the stock row's own
                    // idproducto. For example, stock idproducto 500 leads to extended row 500,
                    // whose idproducto 42 supplies product 42's snombre.
                    stocksDelItem.forEach { stock ->
                        stock.idproducto?.let { idProducto ->
                            val extendido = todosLosExtendidos.find { it.id == idProducto }
                            if (extendido != null && extendido.stipoextendido == "O") {
                                extendido.idproducto?.let { idProductoBase ->
                                    val producto = productosDao.traerProducto(idProductoBase)
                                    // If the base product is missing, the optional is silently
                                    // left out, and the item is still emitted.
                                    if (producto != null) {
                                        val opcionalObj = JSONObject()
                                        opcionalObj.put("id", stock.idproducto)
                                        opcionalObj.put("texto", producto.snombre)
                                        opcionalObj.put("cantidad", stock.rcantidad)
                                        opcionalesArray.put(opcionalObj)
                                    }
                                }
                            }
                        }
                    }

                    val itemObj = JSONObject()
                    itemObj.put("snombre", item.snombre)
                    itemObj.put("comentario", item.sconcepto)
                    itemObj.put("rcantidad", item.rcantidad)
                    itemObj.put("idproducto", item.idproducto)
                    itemObj.put("id", item.id)
                    // The fields comanda, comanda2 and icuenta are sent as constant 0 and are not
                    // read from the item.
                    itemObj.put("comanda", 0)
                    itemObj.put("comanda2", 0)
                    // When the item has no fcarga of its own, the order's fcarga is used as its
                    // timestamp.
                    itemObj.put("fecha", item.fcarga ?: pedido.fcarga)
                    itemObj.put("iestado", item.iestado ?: 0)
                    itemObj.put("icuenta", 0)
                    itemObj.put("opcionales", opcionalesArray)
                    // Only the exact string "T" becomes true. Null or any other value becomes
                    // false.
                    itemObj.put("besadicional", item.besadicional == "T")
                    itemObj.put("sidrenglonpadre", item.sidrenglonpadre ?: "")
                    itemObj.put("rpreciou", item.rpreciou ?: 0.0)
                    itemObj.put("rtotal", item.rtotal ?: 0.0)
                    itemObj.put("rdescuentos", item.rdescuentos ?: 0.0)

                    itemsArray.put(itemObj)
                }

                // Nombre del mesero
                var nombreMesero = ""
                // A null idvendedor is looked up as an empty string. When no seller is found,
                // "mesero" stays empty.
                val vendedor = vendedoresDao.traerVendedor(pedido!!.idvendedor ?: "")
                if (vendedor != null) {
                    // The waiter's name is formatted as "surname, first name" from sapellido and
                    // snombre.
                    nombreMesero = "${vendedor.sapellido}, ${vendedor.snombre}"
                }

                // Nombre del cliente
                var nombreCliente = ""
                // The customer record's srazonsocial is the default name. A non-empty snombre on
                // the order, checked next, overrides it.
                pedido!!.idcliente?.let {
                    val cliente = clientesDao.traerCliente(it)
                    if (cliente != null) {
                        nombreCliente = cliente.srazonsocial
                    }
                }
                if (!pedido!!.snombre.isNullOrEmpty()) {
                    nombreCliente = pedido!!.snombre!!
                }

                // Crear JSONObject del pedido
                val pedidoJson = JSONObject()
                pedidoJson.put("id", pedido!!.id)
                pedidoJson.put("imesa", pedido!!.imesa)
                pedidoJson.put("iestado", pedido!!.iestado ?: 0)
                pedidoJson.put("mesero", nombreMesero)
                pedidoJson.put("cliente", nombreCliente)
                pedidoJson.put("idcliente", pedido!!.idcliente ?: "")
                pedidoJson.put("idvendedor", pedido!!.idvendedor ?: "")
                pedidoJson.put("fecha", pedido!!.fcarga)
                pedidoJson.put("rtotbruto", pedido!!.rtotbruto ?: 0.0)
                pedidoJson.put("itipo", pedido!!.itipo ?: 0)
                // The icomensales field is sent as a constant 0.
                pedidoJson.put("icomensales", 0)
                pedidoJson.put("observacion", pedido!!.sobservacion ?: "")
                pedidoJson.put("items", itemsArray)
                // Determinar si es mostrador (imesa = 0 o sin mesa)
                pedidoJson.put("esMostrador", pedido!!.imesa == 0 || pedido!!.imesa == null)
                pedidoJson.put("tieneLlamador", pedido!!.tieneLlamador)


                // Referencia si existe idventa
                if (!pedido!!.idventa.isNullOrEmpty() && pedido!!.idventa != "0") {
                    // An empty, null or "0" idventa means there is no linked sale, so "referencia"
                    // is omitted. It is also omitted when traerVenta finds nothing.
                    val venta = ventasDao.traerVenta(pedido!!.idventa!!)
                    if (venta != null) {
                        // The point of sale is left-padded to 4 digits and the document number to
                        // 8 digits. For example, idtipodoc "FA", idpv 3 and idnumdoc 125 give
                        // "FA-0003-00000125". padStart never truncates longer values.
                        val referencia = "${venta.idtipodoc}-${venta.idpv.toString().padStart(4, '0')}-${venta.idnumdoc.toString().padStart(8, '0')}"
                        pedidoJson.put("referencia", referencia)
                    }
                }

                pedidosArray.put(pedidoJson)
            }

            mesaData.put("pedidos", pedidosArray)

            // Agregar información de mesas
            val rangoDeMesas = JSONObject()
            // The "mesas" block always reports no custom range. It runs from 1 to cantidadDeMesas,
            // and the same count is repeated as cantidaddemesas.
            rangoDeMesas.put("rangodemesas", false)
            rangoDeMesas.put("rangodemesasdesde", 1)
            rangoDeMesas.put("rangodemesashasta", LocalPOS.getLocalPOS().cantidadDeMesas)
            rangoDeMesas.put("cantidaddemesas", LocalPOS.getLocalPOS().cantidadDeMesas)
            mesaData.put("mesas", rangoDeMesas)

            return newFixedLengthResponse(Response.Status.OK, "application/json", mesaData.toString())

        } catch (e: Exception) {
            // Every failure above, including a bad URI length, a null database or DAO errors, ends
            // here with a 500 status.
            Log.e("StaticFileServer", "Error en handleMesaIndividualWebSocket", e)
            return newFixedLengthResponse(
                Response.Status.INTERNAL_ERROR,
                "application/json",
                """{"error": "${e.message}"}"""
            )
        }
    }
}
