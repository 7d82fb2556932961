package com.rallenix.posberry.ventastablet

import android.util.Log

import com.rallenix.posberry.LocalPOS

// Borra el item seleccionado de la mesa y/o del pedido de delivery
internal suspend fun PopupMontos.eliminar() {
    try {
        // A single item can be on a table and on a delivery order at once, so both deletions may
        // run; failures are only logged.
        if (LocalPOS.getLocalPOS().cantidadDeMesas>0 && LocalPOS.getLocalPOS().mesaSeleccionada>0)
            pedidositemsDao.borrarItemDeMesa(LocalPOS.getLocalPOS().mesaSeleccionada, item.id)

        if (ventaViewModel.idDelivery != "")
            pedidositemsDao.borrarItemDePedido(ventaViewModel.idDelivery , item.id)
    } catch (e: Exception) {
        Log.e("PopupMontos", "Error al eliminar item", e)
    }
}
