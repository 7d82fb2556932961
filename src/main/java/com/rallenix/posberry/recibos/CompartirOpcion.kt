package com.rallenix.posberry.recibos

import android.util.Log

/**
 * Handlers para opciones del diálogo de impresión
 * Cada handler tiene UNA responsabilidad específica
 */
class CompartirOpcion(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String
) : () -> Unit {
    /**
     * All three flags are set before ejecutarPrepararVenta, so only mail is chosen and no earlier
     * choice carries over.
     */
    override fun invoke() {
        activity.ventaViewModel.mandarMail = true
        activity.ventaViewModel.imprimirFE = false
        activity.ventaViewModel.mandarQR = false
        Log.d("ReembolsarActivity", "Usuario eligió: COMPARTIR")
        activity.ejecutarPrepararVenta(idCondVenta)
    }
}
