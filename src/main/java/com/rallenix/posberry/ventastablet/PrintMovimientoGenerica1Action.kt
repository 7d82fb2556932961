/*
 * Wraps one cash-movement print as a function of Impresoras. It holds the amount, note and type
 * until the printer object is supplied.
 */
package com.rallenix.posberry.ventastablet

import com.rallenix.posberry.impresoras.Impresoras

internal class PrintMovimientoGenerica1Action(
    private val monto: Double,
    private val observacion: String,
    private val tipo: String
) : (Impresoras) -> Unit {
    override fun invoke(impresoras: Impresoras) {
        impresoras.imprimirMovimientoDeCaja(monto, observacion, tipo)
    }
}
