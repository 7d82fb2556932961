/*
 * Sends command I0Z to the fiscal printer, opening and closing Bluetooth around it only when an
 * address is given.
 */
package com.rallenix.posberry.caja

import com.melmerex.android.pa.TfhkaAndroid

internal suspend fun cierreImpresoraFiscal(
    bluetooth: String
) {
    val Impresora = TfhkaAndroid()
    if (bluetooth != "") {
        Impresora.OpenBTPrinter(bluetooth)
    }
    Impresora.SendCmd("I0Z")
    if (bluetooth != "") {
        Impresora.CloseBTPrinter()
    }
}
