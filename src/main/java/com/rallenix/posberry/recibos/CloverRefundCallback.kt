/*
 * Reacts to an approved Clover refund by showing a toast and swapping to the invoice animation on
 * the main thread, then preparing the credit note on an IO coroutine. The response's contents are
 * never read, because only its arrival starts the flow.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja
import com.clover.remote.client.messages.RefundPaymentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CloverRefundCallback(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (RefundPaymentResponse) -> Unit {
    override fun invoke(response: RefundPaymentResponse) {
        Log.d("CLOVER_REFUND", "✅ Reembolso exitoso, generando NC")
        activity.runOnUiThread {
            Toast.makeText(activity, "Reembolso Aprobado", Toast.LENGTH_LONG).show()
            Globales.dismissAnimacion()
            Globales.showAnimacion(activity, "invoice", true)
        }
        // The coroutine runs in lifecycleScope, so preparing the credit note is cancelled if the
        // activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            ejecutarPrepararVentaCloverRefund(
                activity,
                idCondVenta,
                movimientos
            )
        }
    }
}
