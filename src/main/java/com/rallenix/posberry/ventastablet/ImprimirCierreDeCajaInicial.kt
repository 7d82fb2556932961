package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.impresoras.Impresoras

/**
 * Delega la impresión del cierre de caja inicial a la clase [Impresoras].
 */
fun VentasTabletActivity.imprimirCierreDeCajaInicial(impresoras: Impresoras, tienePendientes: Boolean) {
    // tienePendientes is forwarded unchanged; the same call as the other cierre variants.
    impresoras.imprimirCierreDeCaja(ventaViewModel, tienePendientes)
}
