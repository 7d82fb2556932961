/*
 * Prints the till closing, saves a copy as a JSON file named from the current timestamp, then
 * makes sure the spooler service is running.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.R
import com.rallenix.posberry.configuracion.ImpresoraConfig
import com.rallenix.posberry.impresoras.Impresoras

fun VentasTabletActivity.imprimirYGuardarCierreDeCaja(
    imprimir: Impresoras,
    tienePendientes: Boolean,
    imp: ImpresoraConfig?
) {
    imprimir.imprimirCierreDeCaja(ventaViewModel, tienePendientes)

    val sFechaCierre = "impresion_" + Globales.nowString()
    // A null printer config gives an empty printer name, and the last label carries the
    // point-of-sale id.
    imprimir.saveJSONToFile(sFechaCierre,
        getString(R.string.cierre_de_caja),imp?.sNombre ?: "","PV: ${LocalPOS.getLocalPOS().idPV}")

    Globales.checkAndStartSpoolerService(this)
}
