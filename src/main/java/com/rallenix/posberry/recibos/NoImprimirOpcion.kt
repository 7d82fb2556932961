/*
 * No-print choice: clears all three delivery flags (mail, FE print, QR), then continues sale
 * preparation with the given condition id.
 */
package com.rallenix.posberry.recibos

import android.util.Log

class NoImprimirOpcion(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String
) : () -> Unit {
    override fun invoke() {
        activity.ventaViewModel.mandarMail = false
        activity.ventaViewModel.imprimirFE = false
        activity.ventaViewModel.mandarQR = false
        Log.d("ReembolsarActivity", "Usuario eligió: NO IMPRIMIR")
        activity.ejecutarPrepararVenta(idCondVenta)
    }
}
