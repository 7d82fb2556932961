package com.rallenix.posberry.ventastablet

import android.util.Log
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.clientes.ClientesViewModel
import com.rallenix.posberry.consumidor_final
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
    lateinit var ventaViewModel: VentaViewModel
    lateinit var clientesViewModel: ClientesViewModel
    lateinit var adapter: VentasListAdapter

    private var clientes: List<Clientes>? = null
    var calculoTotalesJob: Job? = null
    private lateinit var productosDao: ProductosDao

    private var idcliente: String ?= null
    private var idproducto: String ?= null

    lateinit var pedidosDao: PedidosDao
    lateinit var pedidosItemsDao: PedidositemsDao
    lateinit var pedidosStockDao: PedidosstockDao
    private lateinit var rubrosAdapter: RubrosListAdapter
    lateinit var productos: List<Productos>

    /**
     * Loads the order of the selected table into ventaViewModel. Database reads run on the calling
     * coroutine, and changes to lines, totals and adapters go through runOnUiThread.
     */
    suspend fun cambiarMesa() {


        Log.d("PROMOCIONES", "cambiarMesa() - INICIO Mesa: ${LocalPOS.getLocalPOS().mesaSeleccionada}")

        // Cancel the pending calculation and clear the lines before reloading. Otherwise the
        // previous table's lines would mix with this one. Later runOnUiThread posts queue after
        // this one.
        runOnUiThread {
            // Cancelar cálculo de promociones anterior
            calculoTotalesJob?.cancel()
            ventaViewModel.renglones.clear()
        }
        val mesa = LocalPOS.getLocalPOS().mesaSeleccionada
        val p = pedidosDao.traerPedido(mesa)

        Log.d("PROMOCIONES", "cambiarMesa() - Pedido encontrado: ${p != null}")

        if (p == null) {
            // A table with no order is given state 4. The same value is the fallback when an order
            // has no iestado.
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4  //si no hay pedido
            val c =
                clientesViewModel.traerClientePorCodigo(LocalPOS.getLocalPOS().idClienteGenerico.toString())
            if (c != null) {
                ventaViewModel.cliente = c
                ventaViewModel.saldoCliente =
                    clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente?.id)
                setearListaDePreciosDelCliente()
            } else {
                // This fallback client is used only when the generic client code is not found.
                ventaViewModel.cliente = Clientes(
                    "",
                    "",
                    "",
                    "Consumidor Final",
                    null,
                    consumidor_final,
                    "20222222223",
                    "23232323",
                    null,
                    null,
                    null,
                    "F",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0.0
                )
            }
            // With no order, all totals and cards are zeroed before promotions and totals are
            // recalculated.
            runOnUiThread {
                ventaViewModel.totales.totalEfectivo = 0.0
                ventaViewModel.totales.totalCredito = 0.0
                ventaViewModel.totales.totalVuelto = 0.0
                ventaViewModel.totales.totalNeto = 0.0
                ventaViewModel.totales.totalDescuentos = 0.0
                ventaViewModel.totales.totalImpuestos = 0.0
                ventaViewModel.totales.total = 0.0
                ventaViewModel.totales.totalFinal = 0.0
                ventaViewModel.tarjetas.clear()
                actualizarPromocionesYTotales()

            }

        } else {
            // This requires the order to carry an idcliente. A null value throws here.
            val cliente = clientesViewModel.traerCliente(p.idcliente!!)
            if (cliente != null) {
                ventaViewModel.cliente = cliente
                ventaViewModel.saldoCliente =
                    clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente?.id)
                setearListaDePreciosDelCliente()
            } else {
                // If neither the order's client nor the generic client is found, cliente keeps
                // whatever it held before.
                val clientegenerico =
                    clientesViewModel.traerCliente(LocalPOS.getLocalPOS().idClienteGenerico.toString())
                if (clientegenerico != null) {
                    ventaViewModel.cliente = clientegenerico
                    ventaViewModel.saldoCliente =
                        clientesViewModel.obtenerSaldoCliente(ventaViewModel.cliente?.id)
                    setearListaDePreciosDelCliente()
                }
            }
            val sNombre = p.snombre
            if (!sNombre.isNullOrEmpty()) {
                setearNombreCliente(sNombre)
            }
            // Items and saved optionals are read here, before the UI block that builds the lines
            // from them.
            val items = pedidosItemsDao.traerItems(p.id)
            val itemsStock = pedidosStockDao.traerItems(p.id) //Opcionales guardados
            Log.d("PROMOCIONES", "cambiarMesa() - Items encontrados: ${items.size}")

            // Acceso a los DAOs correspondientes
            val productosDao = POSBerryRoomDatabase.getDatabase(this)!!.productosDao()
            val productosExtendidoDao = POSBerryRoomDatabase.getDatabase(this)!!.productosextendidoDao()
            val familiasDao = POSBerryRoomDatabase.getDatabase(this)!!.familiasDao()
            // Índice de los productos cargados en ventaViewModel por id
            val productosPorId = (ventaViewModel.productos ?: emptyList()).associateBy { it.id }
            // Lista temporal para acumular los opcionales por producto (usando idnumlinea del item como clave)
            val opcionalesPorItem = mutableMapOf<Int, MutableList<ProductoOpcional>>()
            Log.d("OPCIONALES_LOAD", "==================== CAMBIANDO MESA ====================")
            Log.d("OPCIONALES_LOAD", "Pedido ID: ${p.id}")
            Log.d("OPCIONALES_LOAD", "Total items: ${items.size}")
            Log.d("OPCIONALES_LOAD", "Total opcionales guardados en BD: ${itemsStock.size}")

            //Para cada item puntual, buscoi los opcionales guardados
            for ( i in items) {
                Log.d("OPCIONALES_LOAD", "--- Item: ${i.snombre} (idnumlinea=${i.idnumlinea}) ---")

                // Filtrar TODOS los opcionales guardados que pertenecen a este item
                //i.idnumlinea es el numero de linea.
                val opcionalesGuardados = itemsStock.filter { x ->
                    x.idnumlinea == i.idnumlinea
                }

                Log.d("OPCIONALES_LOAD", "    Opcionales guardados para este item: ${opcionalesGuardados.size}")

                val listaOpcionales = mutableListOf<ProductoOpcional>()

                // Reconstruir cada opcional guardado
                for (opcionalGuardado in opcionalesGuardados) {
                    Log.d("OPCIONALES_LOAD", "    Procesando opcional guardado: idproducto=${opcionalGuardado.idproducto}, cantidad=${opcionalGuardado.rcantidad}")
                    try {
                        // Obtener las relaciones de productos extendidos para el producto principal
                        val relaciones = productosExtendidoDao.traerPorProductoExtendido(i.idproducto!!)
                        Log.d("OPCIONALES_LOAD", "    Total extendidos para producto padre: ${relaciones.size}")
                        relaciones.forEach { rel ->
                            Log.d("OPCIONALES_LOAD", "      - idproducto=${rel.idproducto}, tipo=${rel.stipoextendido}, bactivo=${rel.bactivo}")
                        }

                        // The saved idproducto is matched against the relation's own id, not the
                        // linked product id. Only type "O" relations count.
                        val relacion = relaciones.firstOrNull {
                            it.id == opcionalGuardado.idproducto && it.stipoextendido == "O"
                        }
                        Log.d("OPCIONALES_LOAD", "    Buscando: Productosextendido.id=${opcionalGuardado.idproducto}, tipo=O → encontrado=${relacion != null}")

                        if (relacion != null) {
                            // Buscar primero en los productos cargados en ventaViewModel, si no, en la BD
                            val productoOpcional = productosPorId[relacion.idproducto]
                                ?: productosDao.traerProducto(relacion.idproducto!!)

                            // Si el producto existe, usar sus datos, si no, usar datos guardados mínimos
                            val nombreOpcional: String
                            val familiaOpcional: String
                            val tipoOpcional: String
                            val urlImagen: String?

                            if (productoOpcional != null) {
                                nombreOpcional = productoOpcional.snombre ?: "Opcional"
                                familiaOpcional = productoOpcional.sfamilia ?: ""
                                tipoOpcional = productoOpcional.stipoproducto ?: "P"
                                urlImagen = productoOpcional.surlimage1
                            } else {
                                // Si no existe el producto, usar el ID como nombre temporal
                                nombreOpcional = "Opcional (${relacion.idproducto?.substring(0, 8) ?: "desconocido"})"
                                familiaOpcional = ""
                                tipoOpcional = "P"
                                urlImagen = null
                                android.util.Log.w("OPCIONALES_LOAD", "    ⚠ Producto opcional no encontrado: ${relacion.idproducto}")
                            }

                            // besfraccionado is true only when the product was found and its flag
                            // is "S".
                            val opcional = ProductoOpcional(
                                snombre = nombreOpcional,
                                idproductoLinkeado = relacion.id,
                                idproductoRelacion = relacion.idproducto!!,
                                idproducto = i.idproducto!!,
                                idrenglon = opcionalGuardado.rcantidad ?: 1.0, // Usamos rcantidad como cantidad
                                stipoproducto = tipoOpcional,
                                esSeleccionado = true, // Ya estaban seleccionados
                                scodproducto = familiaOpcional,
                                smarca = "$familiaOpcional - $nombreOpcional",
                                surlImage = urlImagen,
                                besfraccionado = productoOpcional?.besfraccionado == "S"
                            )
                            listaOpcionales.add(opcional)
                            Log.d("OPCIONALES_LOAD", "    ✓ Opcional reconstruido: $nombreOpcional")
                        } else {
                            Log.e("OPCIONALES_LOAD", "    ✗ Relación no encontrada en Productosextendido")
                        }
                    } catch (e: Exception) {
                        // Si hay error, continuar con el siguiente
                        Log.e("OPCIONALES_LOAD", "    ✗ Error reconstruyendo opcional: ${e.message}")
                    }
                }

                Log.d("OPCIONALES_LOAD", "    Total opcionales reconstruidos: ${listaOpcionales.size}")
                // Every item gets an entry, even an empty list. A repeated idnumlinea overwrites
                // the earlier entry.
                opcionalesPorItem[i.idnumlinea] = listaOpcionales
            }

            runOnUiThread {
                // Items are matched against the productos list only. When the product is missing,
                // the item and its rebuilt optionals are skipped.
                for (i in items) {
                    //cargo productos
                    val producto = productos.find { it.id == i.idproducto }

                    // Verificar si el item es adicional usando besadicional de PedidosItems (desde BD)
                    val esAdicional = i.besadicional == "T"

                    if (producto != null) {
                        Log.d("OPCIONALES_LOAD", "  Procesando item: ${i.snombre}, idproducto=${i.idproducto}, besadicional=${i.besadicional}")
                        Log.d("PROMOCIONES", "cambiarMesa() - Producto encontrado: ${producto.snombre}, familia: ${producto.idfamilia ?: "SIN FAMILIA"}")
                        // The line returned by agregarItem must be non-null for the assignments
                        // below.
                        val renglon = ventaViewModel.agregarItem(producto)
                        //Seteo datos que se guardaron
                        renglon!!.idrenglon = i.id
                        renglon!!.rcantidad = i.rcantidad ?: 0.0
                        renglon!!.scodproducto = i.scodproducto ?: ""
                        renglon!!.stipoproducto = i.stipoproducto ?: "P"
                        renglon!!.snombre = i.snombre ?: producto.snombre
                        renglon!!.rpreciou = i.rpreciou.takeIf { it != null } ?: producto.rpreciou
                        renglon!!.rneto = i.rneto.takeIf { it != null } ?: 0.0
                        renglon!!.rporciva = i.rporciva.takeIf { it != null } ?: producto?.rporciva ?:0.0
                        renglon!!.rdescuentos = i.rdescuentos ?: 0.0
                        renglon!!.rimpuestos = i.rimpuestos ?: 0.0
                        renglon!!.rcostou = i.rcostou ?: producto?.rcostou ?:0.0
                        renglon!!.idnumlinea = i.idnumlinea  // Guardar idnumlinea para relación padre-adicional
                        renglon!!.comentario = i.sconcepto ?: ""

                        // Si es adicional, marcarlo para que el adapter lo indente
                        if (esAdicional) {
                            renglon!!.esAdicional = true
                            renglon!!.idRenglonPadre = i.sidrenglonpadre
                            Log.d("OPCIONALES_LOAD", "    ✓ Marcado como ADICIONAL (desde BD): ${i.snombre}, idRenglonPadre=${i.sidrenglonpadre}")
                        }
                        // Calcular el discount porcentual desde el descuento guardado
                        // El descuento está guardado en rdescuentos, calculamos el % respecto al neto guardado
                        val descuentoGuardado = i.rdescuentos ?: 0.0
                        // This turns the saved discount into a percentage of the saved net. For
                        // example, 15 over 150 gives 10.0. It requires both values to be above
                        // zero, so a zero net never divides.
                        if (descuentoGuardado > 0.0 && i.rneto ?: 0.0 > 0.0) {
                            val netoOriginal = i.rneto ?: 0.0
                            val discountPorcentual = (descuentoGuardado / netoOriginal) * 100.0
                            renglon.discount = discountPorcentual

                            Log.wtf("DISCOUNT_DEBUG", "cambiarMesa() - Calculando discount% para ${i.snombre}")
                            Log.wtf("DISCOUNT_DEBUG", "  Precio neto guardado: ${i.rneto}")
                            Log.wtf("DISCOUNT_DEBUG", "  Descuento guardado (neto): ${descuentoGuardado}")
                            Log.wtf("DISCOUNT_DEBUG", "  Discount % calculado: ${renglon.discount}")
                        }
                        // PASO 3: LOG PROMOCIONES
                        Log.d("PROMOCIONES", "cambiarMesa() - Item cargado: ${i.snombre}, descuento: ${i.rdescuentos}, discount%: ${renglon?.discount}")

                        // NO recalcular - mantener los valores guardados
                        val descuentoAntesDeOnChange = renglon.rdescuentos
                        val discountAntesDeOnChange = renglon.discount

                        renglon?.onChangeData() // Solo para calcular totales

                        Log.wtf("DISCOUNT_DEBUG", "cambiarMesa() - DESPUÉS de onChangeData para ${i.snombre}")
                        Log.wtf("DISCOUNT_DEBUG", "  Descuento guardado original: $descuentoAntesDeOnChange")
                        Log.wtf("DISCOUNT_DEBUG", "  Descuento después de onChangeData: ${renglon.rdescuentos}")
                        Log.wtf("DISCOUNT_DEBUG", "  Discount % guardado: $discountAntesDeOnChange")
                        Log.wtf("DISCOUNT_DEBUG", "  Discount % después: ${renglon.discount}")

                        // PASO 2: VALIDAR QUE NO SE MODIFIQUE EL DESCUENTO
                        if (Math.abs(renglon.rdescuentos - descuentoAntesDeOnChange) > 0.01) {
                            Log.wtf("DISCOUNT_DEBUG", "  ¡DESCUENTO CAMBIÓ! Restaurando valor guardado: $descuentoAntesDeOnChange")
                            // Restaurar el descuento guardado Y recalcular el total
                            renglon.rdescuentos = descuentoAntesDeOnChange
                            renglon.rtotal = renglon.rneto - renglon.rpromociones - renglon.rdescuentos + renglon.rimpuestos
                        }

                        // PASO4: Incrementar giNumLinea después de agregar cada item
                        ventaViewModel!!.giNumLinea = renglon!!.idnumlinea
                        ventaViewModel!!.giNumLinea += 1


                        // PASO 5: AGREGAR OPCIONALES RECONSTRUIDOS
                        val opcionales = opcionalesPorItem[i.idnumlinea] ?: emptyList<ProductoOpcional>()
                        // The optionals are added after onChangeData and the discount check, so
                        // they play no part in those steps.
                        renglon.opcionales.addAll(opcionales)
                        Log.d("OPCIONALES_LOAD", "    ✓ Agregados ${opcionales.size} opcionales al renglón ${renglon.snombre}")
                        Log.d("OPCIONALES_LOAD", "    Total opcionales en renglon.opcionales: ${renglon.opcionales.size}")
                    } else {
                        Log.e("OPCIONALES_LOAD", "  ✗ PRODUCTO NO ENCONTRADO: ${i.snombre}, idproducto=${i.idproducto}, besadicional=${i.besadicional}")
                    }
                }
                Log.d("OPCIONALES_LOAD", "==================== FIN CAMBIANDO MESA ====================")

                // Detectar descuento general si todos los items tienen el mismo discount
                if (ventaViewModel.renglones.isNotEmpty()) {
                    val discounts = ventaViewModel.renglones.map { it.discount }.distinct()
                    if (discounts.size == 1 && discounts[0] > 0.0) {
                        ventaViewModel.descuentoPorc = discounts[0]
                        Log.d("PROMOCIONES", "cambiarMesa() - Descuento general detectado: ${ventaViewModel.descuentoPorc}%")
                    } else {
                        ventaViewModel.descuentoPorc = 0.0
                    }
                }
                // PASO 6-Calcular promociones solo cuando todos los items están cargados
                Log.d("PROMOCIONES", "cambiarMesa() - Todos los items cargados, calculando promociones")
                Log.d("PROMOCIONES", "cambiarMesa() - Renglones actuales: ${ventaViewModel.renglones.size}")
                // Promotions are computed once, after every line is loaded, so they see the whole
                // order.
                actualizarPromocionesYTotales()
            }


            // The order's iestado becomes the table state, or 4 when it is null.
            LocalPOS.getLocalPOS().estadoMesaSeleccionada = p.iestado ?: 4
        }

        // The client text, both adapters and the table color refresh after either branch.
        runOnUiThread {
            setearTextoCliente()
            adapter?.notifyDataSetChanged()
            rubrosAdapter?.notifyDataSetChanged()
            cambiarColorMesa()
        }
        imprimirLineaPorPOSComandaInternal(LocalPOS.getLocalPOS().mesaSeleccionada)
    }
    /**
     * Kept in the companion, so the value is shared by all instances and outlives any one
     * activity.
     */
    companion object {
        private var printerStatus = 0

        fun setPrinterStatus( i:Int) {
            printerStatus = i
        }
        fun getPrinterStatus():Int {

            return printerStatus
        }
    }
}
