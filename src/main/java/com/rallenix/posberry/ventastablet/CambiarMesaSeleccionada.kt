package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

// Lógica para cambiar la mesa seleccionada
suspend fun VentasTabletActivity.cambiarMesaSeleccionada(mesaNueva: Int) {
    // The new table is stored before cambiarMesa() runs, so that call sees it.
    LocalPOS.getLocalPOS().mesaSeleccionada = mesaNueva
    cambiarMesa()
}
