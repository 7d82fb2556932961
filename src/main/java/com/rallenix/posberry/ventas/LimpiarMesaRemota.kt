/*
 * Frees a table by deleting its order. It looks the order up with getPedidoByMesa and falls back
 * to traerPedidoAPI. If either finds one, it removes the order, its items and its stock rows for
 * that table. Any exception is logged and swallowed, so the caller gets no failure signal.
 */
package com.rallenix.posberry.ventas

import android.content.Context
import android.util.Log

import com.rallenix.posberry.database.POSBerryRoomDatabase

suspend fun limpiarMesaRemota(mesa: Int, context: Context) {
    try {
        Log.d("VentaViewModel", "=== INICIO limpiarMesaRemota - mesa: $mesa ===")

        // If getDatabase returns null, the !! throws here and the catch below logs it.
        val database = POSBerryRoomDatabase.getDatabase(context)!!
        val pedidosDao = database.pedidosDao()
        val pedidositemsDao = database.pedidositemsDao()
        val pedidosstockDao = database.pedidosstockDao()

        // Buscar pedido activo o pedido eliminado para la mesa (replicando comportamiento UI)
        Log.d("VentaViewModel", "Buscando pedido para mesa $mesa")
        // A null result from the first lookup is what triggers the second query.
        var pedidos = pedidosDao.getPedidoByMesa(mesa)
        if (pedidos == null) {
            Log.d("VentaViewModel", "No se encontró pedido activo, buscando pedido eliminado")
            pedidos = pedidosDao.traerPedidoAPI(mesa)
        }

        if (pedidos != null) {
            Log.d("VentaViewModel", "Pedido encontrado: ${pedidos.id}, eliminando completamente como en UI")

            // Eliminar completamente el pedido y todos sus datos
            pedidosDao.eliminarPedidoDeMesa(mesa)
            // All three deletions key on the mesa number, not on the found order's id.
            pedidositemsDao.borrarItemsDeMesa(mesa)
            pedidosstockDao.borrarItemsDeMesa(mesa)

            Log.d("VentaViewModel", "Mesa $mesa liberada exitosamente - pedido eliminado completamente")
        } else {
            Log.w("VentaViewModel", "No se encontró pedido para mesa $mesa")
        }

        Log.d("VentaViewModel", "=== FIN limpiarMesaRemota ===")

    } catch (e: Exception) {
        // Errors end here without rethrowing, so a partial deletion can go unnoticed by the
        // caller.
        Log.e("VentaViewModel", "Error limpiando mesa $mesa: ${e.message}", e)
    }
}
