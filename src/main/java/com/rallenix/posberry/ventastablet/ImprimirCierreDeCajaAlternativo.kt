package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.impresoras.Impresoras

/**
 * Variante alternativa de impresión del cierre de caja en tablet.
 * Delega la operación a la clase [Impresoras].
 */
fun VentasTabletActivity.imprimirCierreDeCajaAlternativo(impresoras: Impresoras, tienePendientes: Boolean) {
    // Identical call to imprimirCierreDeCajaInicial, so both produce the same print.
    impresoras.imprimirCierreDeCaja(ventaViewModel, tienePendientes)
}
