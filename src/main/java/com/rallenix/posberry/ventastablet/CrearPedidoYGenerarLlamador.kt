/*
 * Creates the table's order, then generates and prints a caller ticket for the table currently
 * selected in LocalPOS.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.LocalPOS

suspend fun VentasTabletActivity.crearPedidoYGenerarLlamador() {
    crearPedidoDeMesa()
    val idMesa = LocalPOS.getLocalPOS().mesaSeleccionada
    generarEImprimirLlamador(idMesa)
}
