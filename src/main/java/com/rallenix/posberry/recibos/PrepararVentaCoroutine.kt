/*
 * Prepares the credit note for the current refund by passing the stored sale's idpv and idnumdoc
 * to ventaViewModel.prepararVenta. If any exception is thrown, it is logged. Then, on the UI
 * thread, the loading animation is dismissed, a toast shows the message and the activity finishes.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import android.widget.Toast

import com.rallenix.posberry.Globales

/**
 * Coroutine para ejecutar prepararVenta en background
 */
class PrepararVentaCoroutine(private val activity: ReembolsarActivity) {
    
    suspend fun run() {
        try {
            Log.d("CLOVER_REFUND", "Llamando a ventaViewModel.prepararVenta()...")
            // Both venta!! reads throw if reembolsarViewModel.venta is null, and the catch below
            // handles that like any other failure.
            activity.ventaViewModel.prepararVenta(
                "CRE", 
                activity,
                true, 
                true,
                activity.reembolsarViewModel.venta!!.idpv,
                activity.reembolsarViewModel.venta!!.idnumdoc
            )
            Log.d("CLOVER_REFUND", "ventaViewModel.prepararVenta() ejecutado exitosamente")
        } catch (e: Exception) {
            Log.e("CLOVER_REFUND", "ERROR en ventaViewModel.prepararVenta(): ${e.message}", e)
            // Informar el error y cerrar la actividad
            activity.runOnUiThread {
                Globales.dismissAnimacion()
                Toast.makeText(activity, "Error al generar nota de crédito: ${e.message}", Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }
    }
}
