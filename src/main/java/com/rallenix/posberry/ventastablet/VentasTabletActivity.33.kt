package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.data.Clientes
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.database.ProductosDao
import com.rallenix.posberry.ventas.ProductoOpcional
import com.rallenix.posberry.ventas.RubrosListAdapter
import com.rallenix.posberry.ventas.VentaViewModel
import com.rallenix.posberry.ventas.VentasListAdapter
import kotlinx.coroutines.Job

class VentasTabletActivity : BaseActivity() {

    private var idcliente: String? = null
    private var clientes: List<Clientes>? = null

    lateinit var ventaViewModel: VentaViewModel
    lateinit var clientesViewModel: ClientesViewModel
    lateinit var adapter: VentasListAdapter
    private lateinit var rubrosAdapter: RubrosListAdapter

    lateinit var productos: List<Productos>
    private lateinit var productosDao: ProductosDao
    private var idproducto: String? = null

    var cantidadProductosLeidos = 0


    lateinit var pedidosDao : PedidosDao
    lateinit var pedidosItemsDao: PedidositemsDao

    lateinit var pedidosStockDao: PedidosstockDao


    lateinit var calculoTotalesJob: Job

    companion object {
        var printerStatus: Int = 0
    }

    // Carga en pantalla el pedido guardado para editarlo
    private suspend fun editarPedido() {

        // Cancels any pending totals job and empties the lines on the main thread before anything
        // is reloaded, so a stale calculation cannot act on the old lines. The DB reads below run
        // on the calling coroutine's thread.
        runOnUiThread {
            // calculoTotalesJob is lateinit. Touching it before it is assigned would throw, so it
            // is checked first.
            if (::calculoTotalesJob.isInitialized) {
                calculoTotalesJob.cancel()
            }
            ventaViewModel.renglones.clear()
        }

        // If no saved order matches idDelivery, only the generic client is applied and no lines
        // are loaded.
        val pedidoUltimo =  pedidosDao.traerPedidoPorId(ventaViewModel.idDelivery)

        if (pedidoUltimo == null) {

            Log.d("OPCIONALES_LOAD", "Pedido NO encontrado")

                val clienteGenerico = clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                // If the generic client is also missing, the current client and price list are
                // left unchanged.
                if (clienteGenerico != null) {
                    ventaViewModel.cliente = clienteGenerico
                    ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                    setearListaDePreciosDelCliente()
                }



        } else {

            // Si no se encuentra el cliente del pedido se usa el cliente genérico
            val cliente = clientesViewModel.traerCliente(pedidoUltimo.idcliente!!) ?:
                            clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())

            if (cliente != null) {

                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente = clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente.id)
                setearListaDePreciosDelCliente()

            }

            // The name saved on the order replaces the client's displayed name only when it is
            // non-empty.
            if (!pedidoUltimo.snombre.isNullOrEmpty()) {

                setearNombreCliente(pedidoUltimo.snombre!!)

            }

            val daoProductos = POSBerryRoomDatabase.getDatabase(this)!!.productosDao()
            val daoExtendidos = POSBerryRoomDatabase.getDatabase(this)!!.productosextendidoDao()
            POSBerryRoomDatabase.getDatabase(this)!!.familiasDao()

            val pedidosItems = pedidosItemsDao.traerItems(pedidoUltimo.id)
            // Holds the saved optionals for every line of the order. They are split per line below
            // by idnumlinea.
            var pedidositemsstock = pedidosStockDao.traerItems(pedidoUltimo.id)

            // Índice de los productos ya cargados por id
            val productosPorId = (ventaViewModel.productos ?: emptyList()).associateBy { it.id }

            Log.d("OPCIONALES_LOAD", "==================== EDITANDO PEDIDO ====================")
            Log.d("OPCIONALES_LOAD", "Pedido ID: ${pedidoUltimo.id}")
            Log.d("OPCIONALES_LOAD", "Total items: ${pedidosItems.size}")
            Log.d("OPCIONALES_LOAD", "Total opcionales guardados en BD: ${pedidositemsstock.size}")

// ================================================================================
// RECONSTRUIR OPCIONALES EN LA UI
// ================================================================================
// Recorre los items del pedido y los carga en pantalla junto con sus opcionales
            pedidosItems.forEach { pedidositems ->

                val opcionales = mutableListOf<ProductoOpcional>()

                // Products already in memory are used first, and the DB is queried only on a miss.
                // If neither has it, only this line is skipped.
                val producto = productosPorId[pedidositems.idproducto] ?: daoProductos.traerProducto(pedidositems.idproducto!!)

                if (producto == null) {
                    Log.e("OPCIONALES_LOAD", "✗ Producto NO encontrado: ${pedidositems.idproducto}")
                    return@forEach
                }

                Log.d("OPCIONALES_LOAD", "--- Item: ${pedidositems.snombre} (idnumlinea=${pedidositems.idnumlinea}) ---")

                // Recuperar opcionales
                val itemsOpcionales = pedidositemsstock.filter { it.idnumlinea == pedidositems.idnumlinea }

                Log.d("OPCIONALES_LOAD", "    Opcionales guardados para este item: ${itemsOpcionales.size}")

                itemsOpcionales.forEach { itemOp ->

                    Log.d("OPCIONALES_LOAD", "    Procesando opcional guardado: idproducto=${itemOp.idproducto}, cantidad=${itemOp.rcantidad}")

                    try {
                        // Any failure while rebuilding one optional is caught below. Only that
                        // optional is dropped, and the line still loads with the rest.
                        val extendidos =
                            daoExtendidos
                                .traerPorProductoExtendido(pedidositems.idproducto!!)

                        Log.d("OPCIONALES_LOAD", "    Total extendidos para producto padre: ${extendidos.size}")

                        extendidos.forEach {
                            Log.d("OPCIONALES_LOAD", "      - idproducto=${it.idproducto}, tipo=${it.stipoextendido}, bactivo=${it.bactivo}")
                        }

                        // The saved optional's idproducto is matched against the
                        // Productosextendido row id, not its product id. Only rows of type "O"
                        // count.
                        val extendido = extendidos.firstOrNull {
                            it.id == itemOp.idproducto &&
                                    it.stipoextendido == "O"
                        }

                        Log.d("OPCIONALES_LOAD", "    Buscando: Productosextendido.id=${itemOp.idproducto}, tipo=O → encontrado=${extendido != null}")

                        if (extendido != null) {

                            val prodOpcional =
                                productosPorId[extendido.idproducto]
                                    ?: daoProductos
                                        .traerProducto(extendido.idproducto!!)

                            val nombreOpcional: String
                            val familia: String
                            val tipoProducto: String
                            val imagen: String?

                            if (prodOpcional != null) {

                                nombreOpcional = prodOpcional.snombre ?: "Opcional"
                                familia = prodOpcional.sfamilia ?: ""
                                tipoProducto = prodOpcional.stipoproducto ?: "P"
                                imagen = prodOpcional.surlimage1
                            } else {

                                // The fallback name uses the first 8 characters of the id, so the
                                // line still shows an optional when its product is gone.
                                nombreOpcional = "Opcional (${extendido.idproducto?.substring(0,8) ?: "desconocido"})"
                                familia = ""
                                tipoProducto = "P"
                                imagen = null

                                Log.w("OPCIONALES_LOAD", "    ⚠ Producto opcional no encontrado: ${extendido.idproducto}")
                            }

                            // flags joins family and name with " - ". For example, an empty family
                            // with the name "Opcional" gives " - Opcional".
                            opcionales.add(
                                ProductoOpcional(
                                    snombre = nombreOpcional,
                                    id = extendido.id,
                                    idproducto = extendido.idproducto!!,
                                    idproductoPadre = pedidositems.idproducto!!,
                                    rcantidad = itemOp.rcantidad ?: 1.0,
                                    sTipoOpcional = tipoProducto,
                                    bundoSinCrear = true,
                                    sfamilia = familia,
                                    flags = familia + " - " + nombreOpcional,
                                    surlimage1 = imagen,
                                    besfraccionado = prodOpcional?.besfraccionado == "S"
                                )
                            )

                            Log.d("OPCIONALES_LOAD", "    ✓ Opcional reconstruido: $nombreOpcional")
                        } else {

                            Log.e("OPCIONALES_LOAD", "    ✗ Relación no encontrada en Productosextendido")
                        }

                    } catch (e: Exception) {

                        Log.e("OPCIONALES_LOAD", "    ✗ Error reconstruyendo opcional: ${e.message}")
                    }
                }

                Log.d("OPCIONALES_LOAD", "    Total opcionales reconstruidos: ${opcionales.size}")

                // Each line is built and pressed on the main thread. Posts run in the order they
                // were made, so lines come back in the saved order.
                runOnUiThread {
                    val item = Producto(
                        name = producto.snombre!!,
                        structure = ProductoStructure(
                            id = producto.id.toString(),
                            snombre = producto.snombre!!,
                            sfamilia = producto.sfamilia.orEmpty(),
                            sunidadmedida = producto.sunidadmedida.orEmpty(),
                            basignastock = producto.bAsignaStock.equals("S", true),
                            srubro = producto.sRubro.orEmpty(),
                            ssubrubro = producto.sSubRubro.orEmpty(),
                            surlimage1 = producto.surlimage1.orEmpty(),
                            surlimage2 = producto.surlimage2.orEmpty(),
                            surlimage3 = producto.surlimage3.orEmpty(),
                            stipoproducto = producto.stipoproducto.orEmpty(),
                            bfavorito = producto.bfavorito.equals("S", true),
                            besfraccionado = producto.besfraccionado.equals("S", true),
                            spreciomenudeo = producto.pVenta ?: 0.0,
                            sprecioitemscalculados = pedidositems.rprecio ?: 0.0,
                            ctx = this,
                            cll = { producto1, productoLista, cantidad ->
                                ventaViewModel.agregarProductoAlCarrito(producto1, productoLista, cantidad, 1.0)
                            }
                        ),
                        // Reconstruir desde BD
                        opcionales = opcionales
                    )

                    // Passes the saved srorden and idnumlinea so the restored line keeps the same
                    // order and line number its optionals were stored under.
                    item.btnPressed(
                        cantidadProductosLeidos,
                        pedidositems.srorden,
                        pedidositems.idnumlinea
                    )
                }
            }

            Log.d("OPCIONALES_LOAD", "==================== FIN EDITANDO PEDIDO ====================")
        }

        // Posted after every line's post, so the client text, adapters and totals refresh only
        // once all lines are back. This runs whether or not the order was found.
        runOnUiThread {
            setearTextoCliente()
            adapter.notifyDataSetChanged()
            rubrosAdapter.notifyDataSetChanged()
            actualizarPromocionesYTotales()
        }
    }

}
