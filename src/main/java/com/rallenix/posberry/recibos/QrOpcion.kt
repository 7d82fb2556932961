/*
 * QR choice: sets only mandarQR among the three delivery flags, then continues sale preparation
 * with the given condition id.
 */
package com.rallenix.posberry.recibos

import android.util.Log

class QrOpcion(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String
) : () -> Unit {
    override fun invoke() {
        activity.ventaViewModel.mandarMail = false
        activity.ventaViewModel.imprimirFE = false
        activity.ventaViewModel.mandarQR = true
        Log.d("ReembolsarActivity", "Usuario eligió: QR")
        activity.ejecutarPrepararVenta(idCondVenta)
    }
}
