/*
 * Removes one sale line from the current order. It first records the deletion and its reason, adds
 * the line's quantity and total to the open cash register's deleted-sales figures, and deletes the
 * line and its optional items from the selected table, from the active delivery order, or from
 * both. It then switches to the UI thread to drop the row at position, refresh the list, and
 * recompute promotions and totals. Finally, it starts IO work that rebuilds the table order and
 * repaints the table, or refreshes the delivery.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.data.Pedidositemseliminados
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.RengVentas
import com.rallenix.posberry.ventas.VentasListAdapter
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun VentasTabletActivity.eliminarRenglon(
    seleccionM: Motivoseliminacion?,
    data: RengVentas,
    position: Int
){


    // The user is stored as the text before the first "@" in usuario; with no "@", the whole
    // string is kept.
    if (seleccionM != null ) {

        POSBerryRoomDatabase.getDatabase(this)!!
            .pedidositemseliminadosDao().replace(
                Pedidositemseliminados(
                    UUID.randomUUID().toString(), seleccionM.id, LocalPOS.getLocalPOS().usuario.split("@")[0],
                    "Vendedor Principal",
                    LocalPOS.getLocalPOS().mesaSeleccionada,
                    Globales.nowString(), data.snombre,
                    Globales.nowString()
                )
            );
    }else {
        // When no reason was chosen, the fixed reason id "1" is stored instead.
        POSBerryRoomDatabase.getDatabase(this)!!
            .pedidositemseliminadosDao().replace(
                Pedidositemseliminados(
                    UUID.randomUUID().toString(), "1", LocalPOS.getLocalPOS().usuario.split("@")[0], "Vendedor Principal",
                    LocalPOS.getLocalPOS().mesaSeleccionada,
                    Globales.nowString(), data.snombre,
                    Globales.nowString()
                )
            )
    }
    //suma los desechos a la caja
    POSBerryRoomDatabase.getDatabase(this)!!
        .cajasDao().sumarVentasEliminadasCajaAbierta(
            Globales.obtenerCajaAbierta(this@eliminarRenglon),
            data.rcantidad,
            data.rtotal
        );


    //SACO EL ITEM DE LA MESA----------------------------------------------------------------------------
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        // Tables are in use only when cantidadDeMesas and mesaSeleccionada are both positive. The
        // line is deleted by idrenglon, and each optional item is deleted by its id together with
        // idnumlinea.
        pedidosItemsDao.borrarItemDeMesaPorID(
            LocalPOS.getLocalPOS().mesaSeleccionada, data.idrenglon
        )
        data.opcionales.forEach {
            pedidosStockDao.borrarItemDeMesa(
                LocalPOS.getLocalPOS().mesaSeleccionada,
                it.id, data.idnumlinea
            )
        }
    }
    //SACO EL ITEM DEL PEDIDO DE DELIVERY----------------------------------------------------------------
    if (ventaViewModel.idDelivery != "") {
        // This check is independent of the table check, so both orders are cleaned when both
        // conditions hold.
        pedidosItemsDao.borrarItemDePedidoPorID(ventaViewModel.idDelivery, data.idrenglon)
        data.opcionales.forEach {
            pedidosStockDao.borrarItemDePedido(
                ventaViewModel.idDelivery,
                it.id, data.idnumlinea
            )
        }
    }
    runOnUiThread {
        if (LocalPOS.getLocalPOS().usarSonidos) {
            mpTrash?.start()
        }

        (recyclerView.adapter as VentasListAdapter).removeAt(position)
        adapterCard?.notifyDataSetChanged()
        actualizarPromocionesYTotales();
        // The table and delivery updates run on the IO dispatcher, after the list and totals have
        // been refreshed.
        lifecycleScope.launch(Dispatchers.IO) {
            if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
                // A table in state 7 keeps that state; any other state becomes 4 before the table
                // order is rebuilt.
                if (LocalPOS.getLocalPOS().estadoMesaSeleccionada != 7) {
                    LocalPOS.getLocalPOS().estadoMesaSeleccionada = 4;
                }
                crearPedidoDeMesa()
                // The color change returns to the UI thread because this block runs on an IO
                // thread.
                runOnUiThread {
                    cambiarColorMesa()
                }
            }
            if (ventaViewModel.idDelivery != "") {
                ventaViewModel.actualizarDelivery(this@eliminarRenglon);
            }
        }
    }
}
