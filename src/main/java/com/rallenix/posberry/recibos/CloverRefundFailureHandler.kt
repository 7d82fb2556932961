/*
 * Handles a failed Clover refund as a callback that receives the error message. It logs the
 * message, then on the UI thread stops the loading animation and asks whether to issue the credit
 * note anyway. Accepting shows the invoice animation and builds the credit note through
 * prepararVentaTrasReembolso on an IO coroutine. Declining finishes the activity.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloverRefundFailureHandler(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        Log.e("CLOVER_REFUND", "❌ Reembolso fallido: $errorMessage")

        // Both the dialog and the animation calls are posted to the UI thread, whichever thread
        // reports the failure.
        activity.runOnUiThread {
            Globales.dismissAnimacion()
            Globales.showDialog(
                activity,
                "El reembolso falló en el dispositivo Clover.\n\n" +
                "Razón: $errorMessage\n\n" +
                "¿Desea generar la Nota de Crédito de todas formas?",
                "Reembolso Clover - Error"
            ) { respuesta ->
                if (respuesta) {
                    // Usuario aceptó - generar NC sin devolución
                    Log.d("CLOVER_REFUND", "Usuario ACEPTÓ generar NC sin reembolso")
                    Globales.showAnimacion(activity, "invoice", true)

                    // Running in lifecycleScope cancels the credit-note preparation if the
                    // activity is destroyed before it completes.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.prepararVentaTrasReembolso(idCondVenta, movimientos)
                    }
                } else {
                    // Usuario canceló
                    Log.d("CLOVER_REFUND", "Usuario CANCELÓ generación de NC")
                    activity.finish()
                }
            }
        }
    }
}
