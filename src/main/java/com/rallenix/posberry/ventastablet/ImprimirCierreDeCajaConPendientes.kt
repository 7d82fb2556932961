package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.impresoras.Impresoras

/**
 * Imprime el cierre de caja indicando explícitamente si hay ventas pendientes
 * para reflejar esa información en el ticket.
 */
fun VentasTabletActivity.imprimirCierreDeCajaConPendientes(impresoras: Impresoras, tienePendientes: Boolean) {
    // Same delegation as the other variants; tienePendientes is passed through as given.
    impresoras.imprimirCierreDeCaja(ventaViewModel, tienePendientes)
}
