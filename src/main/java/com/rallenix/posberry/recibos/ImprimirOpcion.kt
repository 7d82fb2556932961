/*
 * Print choice: sets only imprimirFE among the three delivery flags, then continues sale
 * preparation with the given condition id.
 */
package com.rallenix.posberry.recibos

import android.util.Log

class ImprimirOpcion(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String
) : () -> Unit {
    override fun invoke() {
        activity.ventaViewModel.mandarMail = false
        activity.ventaViewModel.imprimirFE = true
        activity.ventaViewModel.mandarQR = false
        Log.d("ReembolsarActivity", "Usuario eligió: IMPRIMIR")
        activity.ejecutarPrepararVenta(idCondVenta)
    }
}
