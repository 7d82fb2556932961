package com.rallenix.posberry.webserver

import android.content.Context
import android.util.Log
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Pedidos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class StaticFileServer(private val context: Context, port: Int) : NanoHTTPD(port) {

    companion object

    // Builds the JSON with the open orders of the tables and the counter, their items and optional extras.
    private suspend fun handleMesasWebSocket(): Response {
        Log.e("MesasWebSocket", "=== INICIO handleMesasWebSocket ===")
        Log.e("MesasWebSocket", "Antes de withContext")

        // All database queries run on the IO dispatcher, so the calling coroutine's thread is not
        // blocked.
        return withContext(Dispatchers.IO) {
            try {
                Log.e("MesasWebSocket", "Dentro del try block")
                val db = POSBerryRoomDatabase.getDatabase(context)
                Log.e("MesasWebSocket", "Database obtenida")
                // If getDatabase returns null, this throws, and the catch below turns it into a
                // 500 response.
                val pedidosDao = db!!.pedidosDao()
                val pedidositemsDao = db.pedidositemsDao()
                val pedidosStockDao = db.pedidosstockDao()
                val productosDao = db.productosDao()
                val productosExtendidoDao = db.productosextendidoDao()
                val vendedoresDao = db.vendedoresDao()
                val clientesDao = db.clientesDao()
                db.familiasDao()
                val ventasDao = db.ventasDao()
                Log.e("MesasWebSocket", "DAOs obtenidos")

                // IMPORTANTE: Traer TODOS los ProductosExtendidos UNA sola vez antes del bucle
                val productosExtendidoTodos = productosExtendidoDao.traerTodo()

                val pedidos = mutableListOf<Pedidos>()

                // Traer pedidos de mesas Y de mostrador
                // Los pedidos de mostrador tienen imesa = 0 o null
                Log.d("MesasWebSocket", "Buscando pedidos para ${LocalPOS.getLocalPOS().cantidadDeMesas} mesas")
                // Only tables 1..cantidadDeMesas are queried, one order each. If the count is 0 or
                // less, the range is empty and no table orders are returned.
                for (i in 1..LocalPOS.getLocalPOS().cantidadDeMesas) {
                    val pedido = pedidosDao.traerPedido(i)
                    if (pedido != null) {
                        pedidos.add(pedido)
                        Log.d("MesasWebSocket", "Mesa $i: Encontrado pedido ${pedido.id} con estado ${pedido.iestado}")
                    }
                }

                // Agregar pedidos de mostrador
                val pedidosMostrador = pedidosDao.traerPedidosMostrador()
                // Counter orders come after the table orders, so the output lists tables in
                // ascending order, then the counter.
                pedidos.addAll(pedidosMostrador)
                Log.d("MesasWebSocket", "Pedidos de mostrador encontrados: ${pedidosMostrador.size}")

                Log.d("MesasWebSocket", "Total pedidos encontrados: ${pedidos.size}")

                val jsonResponse = JSONObject()
                val pedidosArray = JSONArray()

                for (pedido in pedidos) {
                    val itemsArray = JSONArray()

                    val items = pedidositemsDao.traerItemsAPI(pedido.id)
                    val pedidosStock = pedidosStockDao.traerItemsAPI(pedido.id)
                    Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Pedido ${pedido.id}: Found ${pedidosStock.size} pedidosStock items")

                    for (item in items) {
                        val opcionalesArray = JSONArray()
                        // Stock rows are matched to the item line by idnumlinea. Each item rescans
                        // the whole stock list of the order.
                        val stockItemsForThisItem = pedidosStock.filter { it.idnumlinea == item.idnumlinea }
                        Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Item ${item.id} (idnumlinea=${item.idnumlinea}): Found ${stockItemsForThisItem.size} matching pedidosStock items")

                        for (stockItem in stockItemsForThisItem) {
                            Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Processing stock: id=${stockItem.id}, idproducto=${stockItem.idproducto}, idnumlinea=${stockItem.idnumlinea}")
                            // Stock rows without idproducto are skipped and add no optional.
                            val productId = stockItem.idproducto ?: continue
                            // Buscar el producto extendido
                            val productosExtendido = productosExtendidoTodos.firstOrNull { it.id == productId }
                            Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - ProductosExtendido lookup for idproducto=$productId: ${if (productosExtendido != null) "FOUND (tipo=${productosExtendido.stipoextendido})" else "NOT FOUND"}")

                            // A type "O" row whose idproducto is null, or points to a missing
                            // product, adds no optional. It does not fall back to the direct
                            // lookup in the else branch.
                            if (productosExtendido != null && productosExtendido.stipoextendido == "O") {
                                // Si es tipo "O", el producto real está en productosExtendido.idproducto
                                val productoReal = productosExtendido.idproducto
                                if (productoReal != null) {
                                    val producto = productosDao.traerProducto(productoReal)
                                    Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Producto real lookup for idproducto=$productoReal: ${if (producto != null) "FOUND (${producto.snombre})" else "NOT FOUND"}")
                                    if (producto != null) {
                                        // Here idproducto is the stock row's value, while the name
                                        // and price come from the real product, so the two can
                                        // refer to different products. The keys cantidad/rcantidad
                                        // and texto/snombre carry the same values under both
                                        // names.
                                        val optionalItem = JSONObject().apply {
                                            put("id", stockItem.id)
                                            put("idproducto", stockItem.idproducto)
                                            put("rcantidad", stockItem.rcantidad)
                                            put("texto", producto.snombre)
                                            put("idnumlinea", stockItem.idnumlinea)
                                            put("cantidad", stockItem.rcantidad)
                                            put("snombre", producto.snombre)
                                            put("rpreciou", producto.rpreciou)
                                        }
                                        opcionalesArray.put(optionalItem)
                                    }
                                }
                            } else {
                                // Si no es tipo "O" o no hay registro en productosExtendido,
                                // buscar directamente el producto en la tabla productos
                                val producto = productosDao.traerProducto(productId)
                                Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Producto directo lookup for idproducto=$productId: ${if (producto != null) "FOUND (${producto.snombre})" else "NOT FOUND"}")
                                if (producto != null) {
                                    val optionalItem = JSONObject().apply {
                                        put("id", stockItem.id)
                                        put("idproducto", stockItem.idproducto)
                                        put("rcantidad", stockItem.rcantidad)
                                        put("texto", producto.snombre)
                                        put("idnumlinea", stockItem.idnumlinea)
                                        put("cantidad", stockItem.rcantidad)
                                        put("snombre", producto.snombre)
                                        put("rpreciou", producto.rpreciou)
                                    }
                                    opcionalesArray.put(optionalItem)
                                }
                            }
                        }

                        Log.d("MesasWebSocket", "Mesa ${pedido.imesa} - Item ${item.id}: Added ${opcionalesArray.length()} opcionales")
                        val itemObj = JSONObject().apply {
                            put("snombre", item.snombre)
                            put("comentario", item.sconcepto)
                            put("rcantidad", item.rcantidad)
                            put("idproducto", item.idproducto)
                            put("id", item.id)
                            put("comanda", 0)
                            put("comanda2", 0)
                            // An item without its own load date takes the order's date.
                            put("fecha", item.fcarga ?: pedido.fcarga)
                            put("iestado", item.iestado ?: 0)
                            put("icuenta", 0)
                            put("opcionales", opcionalesArray)
                            put("rpreciou", item.rpreciou ?: 0.0)
                            put("rtotal", item.rtotal ?: 0.0)
                            put("rneto", item.rneto ?: 0.0)
                            put("rdescuentos", item.rdescuentos ?: 0.0)
                            // The discount is a percentage of the gross line amount. For example,
                            // rpreciou 100, rcantidad 2 and rdescuentos 20 give 20 / 200 * 100 =
                            // 10. A null rcantidad counts as 1, and a zero price or zero discount
                            // gives 0.
                            val discountPercent = if ((item.rpreciou ?: 0.0) > 0.0 && (item.rdescuentos ?: 0.0) > 0.0) {
                                ((item.rdescuentos ?: 0.0) / ((item.rpreciou ?: 0.0) * (item.rcantidad ?: 1.0))) * 100
                            } else {
                                0.0
                            }
                            put("discount", discountPercent)
                            put("rporciva", item.rporciva ?: 0.0)
                            put("rporcdgr", item.rporcdgr ?: 0.0)
                            put("rimpuestos", item.rimpuestos ?: 0.0)
                            put("idnumlinea", item.idnumlinea)
                            put("rcosto", item.rcostou ?: 0.0)
                            put("idfamilia", item.idfamilia ?: "")
                            // besadicional is true only for the exact string "T". Null or any
                            // other value gives false.
                            put("besadicional", item.besadicional == "T")
                            put("sidrenglonpadre", item.sidrenglonpadre ?: "")
                        }
                        itemsArray.put(itemObj)
                    }

                    // Traer nombre del mesero
                    var nombreMesero = ""
                    // Without an idvendedor, an empty id is looked up. The waiter's name is
                    // formatted as "apellido, nombre".
                    val vendedor = vendedoresDao.traerVendedor(pedido.idvendedor ?: "")
                    if (vendedor != null) {
                        nombreMesero = "${vendedor.sapellido}, ${vendedor.snombre}"
                    }

                    // Traer nombre del cliente
                    var nombreCliente = ""
                    val idcliente = pedido.idcliente
                    if (idcliente != null) {
                        val cliente = clientesDao.traerCliente(idcliente)
                        if (cliente != null) {
                            nombreCliente = cliente.srazonsocial
                        }
                    }
                    // Si hay snombre en el pedido, usarlo en lugar del de la tabla clientes
                    if (!pedido.snombre.isNullOrEmpty()) {
                        nombreCliente = pedido.snombre!!
                    }

                    // An order with no items is left out of the response entirely, even if it
                    // exists for a table.
                    if (itemsArray.length() > 0) {
                        val pedidoObj = JSONObject().apply {
                            put("id", pedido.id)
                            put("imesa", pedido.imesa)
                            put("iestado", pedido.iestado ?: 0)
                            put("mesero", nombreMesero)
                            put("cliente", nombreCliente)
                            put("idcliente", pedido.idcliente ?: "")
                            put("idvendedor", pedido.idvendedor ?: "")
                            put("fecha", pedido.fcarga)
                            put("rtotbruto", pedido.rtotbruto ?: 0.0)
                            // Agregar itipo y icomensales
                            put("itipo", pedido.itipo ?: 0)
                            put("icomensales", 0)
                            put("observacion", pedido.sobservacion ?: "")
                            put("items", itemsArray)
                            // Marcar si es pedido de mostrador
                            put("esMostrador", pedido.imesa == 0 || pedido.imesa == null)
                            // Indicar si tiene llamador
                            put("tieneLlamador", pedido.tieneLlamador)

                            // Agregar referencia a la venta asociada si existe
                            val ventaAsociada = pedido.idventa
                            // An empty or "0" idventa means no sale is linked, so no referencia
                            // key is written.
                            if (!ventaAsociada.isNullOrEmpty() && ventaAsociada != "0") {
                                val venta = ventasDao.traerVenta(ventaAsociada)
                                if (venta != null) {
                                    // The reference is the document type, the point of sale padded
                                    // to 4 digits and the number padded to 8. For example, type
                                    // "F", idpv 3 and idnumdoc 125 give "F-0003-00000125". Longer
                                    // values are not cut.
                                    val referencia = "${venta.idtipodoc}-${venta.idpv.toString().padStart(4, '0')}-${venta.idnumdoc.toString().padStart(8, '0')}"
                                    put("referencia", referencia)
                                }
                            }
                        }
                        pedidosArray.put(pedidoObj)
                    }
                }

                jsonResponse.put("pedidos", pedidosArray)

                val mesasObj = JSONObject().apply {
                    put("rangodemesas", false)
                    put("rangodemesasdesde", 1)
                    // With rangodemesas false, the range is always 1..cantidadDeMesas, the same
                    // span queried above.
                    put("rangodemesashasta", LocalPOS.getLocalPOS().cantidadDeMesas)
                    put("cantidaddemesas", LocalPOS.getLocalPOS().cantidadDeMesas)
                }
                jsonResponse.put("mesas", mesasObj)

                newFixedLengthResponse(Response.Status.OK, "application/json", jsonResponse.toString())
            } catch (e: Exception) {
                Log.e("MesasWebSocket", "ERROR en handleMesasWebSocket: ${e.message}", e)
                newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "application/json", """{"error": "${e.message}"}""")
            }
        }
    }

}
