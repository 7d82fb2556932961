/*
 * Deletes the sale line at a given position from the database and then from the screen. It first
 * records the deletion with the chosen reason's id, or "1" when none is given. It then adds the
 * line's quantity and total to the open cash register's deleted-sales figures. Next it removes the
 * line and its optionals from the selected table's order and from the active delivery order, each
 * only when one applies. Last, on the UI thread, it updates the list and totals and starts
 * eliminarItemPorPosicionCoroutine on the IO dispatcher.
 */
package com.rallenix.posberry.ventastablet

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Motivoseliminacion
import com.rallenix.posberry.data.Pedidositemseliminados
import com.rallenix.posberry.database.POSBerryRoomDatabase
import com.rallenix.posberry.ventas.VentasListAdapter
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Elimina el renglón en la posición indicada, registrando el motivo de eliminación
 * (o el motivo "1" si no se indica ninguno).
 */
suspend fun VentasTabletActivity.eliminarItemPorPosicionSuspend(position: Int, motivo: Motivoseliminacion?) {
    // An out-of-range position returns before anything is written or removed.
    if (position < 0 || position >= ventaViewModel.renglones.size) return
    // The line is read here, before any step that removes it, so every later step uses the same
    // row.
    val renglon = ventaViewModel.renglones[position]

    // Registrar el item eliminado en las tablas correspondientes
    if (motivo != null) {
        // The user field keeps only the text before the first "@", and both timestamp fields get
        // separate Globales.nowString() calls.
        POSBerryRoomDatabase.getDatabase(this@eliminarItemPorPosicionSuspend)!!
            .pedidositemseliminadosDao()
            .replace(
                Pedidositemseliminados(
                    UUID.randomUUID().toString(),
                    motivo.id,
                    LocalPOS.getLocalPOS().usuario.split("@")[0],
                    "Vendedor Principal",
                    LocalPOS.getLocalPOS().mesaSeleccionada,
                    Globales.nowString(),
                    renglon.snombre,
                    Globales.nowString()
                )
            )
    } else {
        POSBerryRoomDatabase.getDatabase(this@eliminarItemPorPosicionSuspend)!!
            .pedidositemseliminadosDao()
            .replace(
                Pedidositemseliminados(
                    UUID.randomUUID().toString(),
                    "1",
                    LocalPOS.getLocalPOS().usuario.split("@")[0],
                    "Vendedor Principal",
                    LocalPOS.getLocalPOS().mesaSeleccionada,
                    Globales.nowString(),
                    renglon.snombre,
                    Globales.nowString()
                )
            )
    }
    // This runs whether or not a reason was given.
    com.rallenix.posberry.database.POSBerryRoomDatabase.getDatabase(this@eliminarItemPorPosicionSuspend)!!
        .cajasDao()
        .sumarVentasEliminadasCajaAbierta(Globales.obtenerCajaAbierta(this@eliminarItemPorPosicionSuspend), renglon.rcantidad, renglon.rtotal)

    // Borrar de pedidos (si estamos dentro de una mesa)
    if (LocalPOS.getLocalPOS().cantidadDeMesas > 0 && LocalPOS.getLocalPOS().mesaSeleccionada > 0) {
        // This runs only when tables are configured and a table is selected.
        pedidosItemsDao.borrarItemDeMesaPorID(LocalPOS.getLocalPOS().mesaSeleccionada, renglon.idrenglon)
        for (opcional in renglon.opcionales) {
            // Each optional is deleted by its id plus the line's idnumlinea.
            pedidosStockDao.borrarItemDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada, opcional.id, renglon.idnumlinea)
        }
    }

    // Borrar de delivery (si hay un pedido de delivery activo)
    if (ventaViewModel.idDelivery != "") {
        // An empty idDelivery means there is no active delivery order, so this block is skipped.
        pedidosItemsDao.borrarItemDePedido(ventaViewModel.idDelivery, renglon.idrenglon)
        val opcionales2 = renglon.opcionales
        for (opcional in opcionales2) {
            pedidosStockDao.borrarItemDePedido(ventaViewModel.idDelivery, opcional.id, renglon.idnumlinea)
        }
    }

    // Actualizar la UI en el hilo principal
    runOnUiThread {
        if (LocalPOS.getLocalPOS().usarSonidos) {
            mpTrash?.start()
        }
        val ventasListAdapterAux = (recyclerView.adapter as VentasListAdapter)
        ventasListAdapterAux.removeAt(position)
        if (ventasListAdapterAux.itemCount > 0) {
            // This keeps the scroll target in range: removing position 4 from 5 items leaves 4, so
            // min(4, 3) = 3 scrolls to the new last row.
            val newPosition = min(position, ventasListAdapterAux.itemCount - 1)
            recyclerView.scrollToPosition(newPosition)
        }
        adapterCard?.notifyDataSetChanged()
        actualizarPromocionesYTotales()

        lifecycleScope.launch(Dispatchers.IO) {
            eliminarItemPorPosicionCoroutine()
        }
    }
}
