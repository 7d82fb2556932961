/*
 * Generates and prints a caller ticket, passing zero to the shared generator.
 */
package com.rallenix.posberry.ventastablet

suspend fun VentasTabletActivity.imprimirCuponLlamadorManualGenerar() {
    generarEImprimirLlamador(0)
}
