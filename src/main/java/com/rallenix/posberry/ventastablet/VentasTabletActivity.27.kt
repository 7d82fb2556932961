package com.rallenix.posberry.ventastablet

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.BaseActivity
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Pedidositems
import com.rallenix.posberry.data.Pedidosstock
import com.rallenix.posberry.data.Productos
import com.rallenix.posberry.database.PedidosDao
import com.rallenix.posberry.database.PedidositemsDao
import com.rallenix.posberry.database.PedidosstockDao
import com.rallenix.posberry.util.BalanzaHelper
import com.rallenix.posberry.ventas.RengVentas
import java.util.UUID
import kotlinx.coroutines.launch

class VentasTabletActivity : BaseActivity() {
    companion object {
        var printerStatus = 0
    }

    private lateinit var productos: List<Productos>

    private lateinit var pedidosDao: PedidosDao
    private lateinit var pedidosItemsDao: PedidositemsDao
    private lateinit var pedidosStockDao: PedidosstockDao

    /* Los pedidos de mesa se constituyen sincronizando los items y el stock
       guardado como un nuevo pedido. Se puede ejecutar en una coroutina.
     */
    private suspend fun crearPedidoItemDeMesa(rengVenta: RengVentas) {

        // Throws if the selected table has no order header. Callers must open the order before
        // syncing its lines.
        val pedidoHeader = pedidosDao.traerPedido(LocalPOS.getLocalPOS().mesaSeleccionada)

        val itemPorIDRenglon = pedidosItemsDao
            .traerItemPorID(pedidoHeader!!.id, rengVenta.idrenglon)

        var pedidoItem: Pedidositems
        // Item rows are looked up by idrenglon, while stock rows are keyed by idnumlinea.
        if (itemPorIDRenglon == null) {
            pedidoItem = Pedidositems (
                id = rengVenta.idrenglon,
                pedido = pedidoHeader.id,
                idempresa = LocalPOS.getLocalPOS().idEmpresa,
                idnumlinea = rengVenta.idnumlinea,
                idproducto = rengVenta.id,
                scodproducto = rengVenta.scodproducto,
                stipoproducto = rengVenta.stipoproducto,
                snombre = rengVenta.snombre,
                rcantidad = rengVenta.rcantidad,
                rpreciou = rengVenta.rpreciou,
                rneto = rengVenta.rneto,
                rdescuentos = rengVenta.rdescuentos,
                rimpuestos = rengVenta.rimpuestos,
                rporciva = rengVenta.rporciva,
                rtotal = rengVenta.rtotal,
                sconcepto = rengVenta.comentario,
                rcostou = rengVenta.rcostou
            )
        } else {
            // An existing row keeps its id, pedido and idempresa. Only the sale-line fields are
            // overwritten.
            pedidoItem = itemPorIDRenglon
            pedidoItem.idnumlinea = rengVenta.idnumlinea
            pedidoItem.idproducto = rengVenta.id
            pedidoItem.rcantidad = rengVenta.rcantidad
            pedidoItem.scodproducto = rengVenta.scodproducto
            pedidoItem.stipoproducto = rengVenta.stipoproducto
            pedidoItem.snombre = rengVenta.snombre
            pedidoItem.rpreciou = rengVenta.rpreciou
            pedidoItem.rneto = rengVenta.rneto
            pedidoItem.rporciva = rengVenta.rporciva
            pedidoItem.rdescuentos = rengVenta.rdescuentos
            pedidoItem.rtotal = rengVenta.rtotal
            pedidoItem.rimpuestos = rengVenta.rimpuestos
            pedidoItem.rcostou = rengVenta.rcostou
            pedidoItem.sconcepto = rengVenta.comentario
        }
        for (item in rengVenta.opcionales) {
            // Each optional's stock row for this table and line is deleted first, whether active
            // or not. Inactive optionals are only removed, so unchecking one drops its stock row.
            pedidosStockDao.borrarItemDeMesa(
                LocalPOS.getLocalPOS().mesaSeleccionada,
                item.id,
                rengVenta.idnumlinea
            )
            if (item.activo) {
                // Every save makes a fresh random UUID, so a replace would never match an earlier
                // row. The delete above is what keeps repeated saves from piling up duplicates.
                var stockItem = Pedidosstock(
                    UUID.randomUUID().toString(),
                    pedidoNro =  pedidoHeader.id,
                    idempresa = LocalPOS.getLocalPOS().idEmpresa,
                    idrenglon = rengVenta.idnumlinea,
                    idstock = item.id,
                    rcantidad = item.rcantidad
                )
                pedidosStockDao.reemplazarItem(stockItem)
            }
        }

        // The item is written after its stock rows, so a failure mid-loop leaves stock changes
        // without the matching item update.
        pedidosItemsDao.reemplazarItem(pedidoItem)


    }

    private fun agregarItemPorBalanza(producto: Productos, concepto: String, monto: Double?) {
        Log.d("VentasBalanza", "=== INICIANDO AGREGAR ITEM POR BALANZA ===")
        Log.d("VentasBalanza", "Producto: ${producto.snombre}, ID: ${producto.scodproducto}")
        
        lifecycleScope.launch {
            try {
                // Using shared BalanzaHelper to read weight
                Log.d("VentasBalanza", "Llamando a BalanzaHelper.readWeight con timeout de 5000ms...")
                // A scale that gives no answer within 5000 ms yields null, which shows the same
                // error as a bad reading.
                val data = BalanzaHelper.readWeight(this@VentasTabletActivity, 5000L)
                Log.d("VentasBalanza", "Respuesta de BalanzaHelper: '$data'")
                
                if (data == null) {
                    Log.e("VentasBalanza", "BalanzaHelper devolvió null")
                    mostrarErrorPeso()
                    return@launch
                }

                Log.d("VentasBalanza", "Parseando peso: '$data'")
                val weight = parseWeight(data)
                Log.d("VentasBalanza", "Peso parseado: $weight")

                if (weight != null) {
                    // Zero or negative readings are rejected like unreadable ones. A 0.750 kg
                    // reading becomes both quantity and weight 0.750.
                    if (weight > 0) {
                        Log.d("VentasBalanza", "✓ Peso válido: $weight kg")
                        val cantidad = weight
                        val peso = weight
                        Log.d("VentasBalanza", "Agregando item con peso: $peso")
                        agregarItemSinAgrupar(producto, concepto, cantidad, monto, peso)
                    } else {
                        Log.e("VentasBalanza", "Peso es 0 o negativo: $weight")
                        mostrarErrorPeso()
                    }
                } else {
                    Log.e("VentasBalanza", "parseWeight devolvió null para: '$data'")
                    mostrarErrorPeso()
                }
            } catch (e: Exception) {
                Log.e("VentasBalanza", "Excepción al leer balanza: ${e.message}", e)
                mostrarErrorPeso()
            }
        }
    }
    
    private fun mostrarErrorPeso() {
        // With no soundPool the sound is skipped, but the alert still shows.
        LocalPOS.getLocalPOS().soundPool?.play(LocalPOS.getLocalPOS().soundFail, 1.0f, 1.0f, 0, 0, 1.0f)
        // The dialog is posted to the UI thread, so this can be called from any thread.
        runOnUiThread {
            Globales.showAlertDialog(this@VentasTabletActivity, getString(R.string.error_reading_scale))
        }
    }

}
