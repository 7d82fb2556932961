/*
 * Refunds a Fiserv QR payment and, when the gateway reports success, prepares the credit note for
 * the original sale. A failed refund instead shows a dialog asking whether to issue the note
 * anyway, and passes the answer to FiservFallbackDialogCallback. Any exception clears the
 * animation, shows its message and closes the activity. All UI work is posted to the main thread
 * because the callers run this on IO.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import android.widget.Toast
import com.rallenix.posberry.Globales
import com.rallenix.posberry.LocalPOS
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.fiservqr.FiservQR

suspend fun ejecutarPrepararVentaFiservRefund(
    mov: Movcaja,
    activity: ReembolsarActivity,
    idCondVenta: String,
    movimientos: List<Movcaja>
) {
    try {
        val fiservApiKey = LocalPOS.getLocalPOS().fiservApiKey
        val fiserv = FiservQR(
            apiKey = fiservApiKey,
            usarProduccion = LocalPOS.getLocalPOS().fiservUsarProduccion
        )

        // The movement's payment reference is the UUID that the refund targets. If it is null, the
        // exception lands in the catch below.
        val exito = fiserv.devolverPago(
            uuid = mov.srefpago!!,
            monto = activity.totalReembolso,
            reason = "Devolución desde POS"
        )

        if (exito) {
            Log.d("FISERV_REFUND", "Devolución exitosa, generando NC...")
            activity.ventaViewModel.prepararVenta(
                idCondVenta,
                activity,
                true,
                true,
                activity.reembolsarViewModel.venta!!.idpv,
                activity.reembolsarViewModel.venta!!.idnumdoc,
                activity.reembolsarViewModel.venta!!.idtipodoc,
                movimientos
            )
        } else {
            Log.e("FISERV_REFUND", "Error en devolución Fiserv")
            activity.runOnUiThread {
                Globales.dismissAnimacion()
                Globales.showDialog(
                    activity,
                    "No se pudo procesar la devolución en Fiserv.\n¿Desea generar la Nota de Crédito de todas formas?",
                    "Error en devolución",
                    FiservFallbackDialogCallback(activity, idCondVenta, movimientos)
                )
            }
        }
    } catch (e: Exception) {
        Log.e("FISERV_REFUND", "Excepción en devolución Fiserv", e)
        activity.runOnUiThread {
            Globales.dismissAnimacion()
            Toast.makeText(activity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            activity.finish()
        }
    }
}
