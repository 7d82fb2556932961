/*
 * Prints the till closing through the given printer helper, passing the activity's sales view
 * model and the pending-items flag.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.impresoras.Impresoras

fun VentasTabletActivity.imprimirCierreDeCajaEnImpresoras(
    imprimir: Impresoras,
    tienePendientes: Boolean
) {
    imprimir.imprimirCierreDeCaja(ventaViewModel, tienePendientes)
}
