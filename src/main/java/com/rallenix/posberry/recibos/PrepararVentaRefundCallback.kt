/*
 * Handles the user's answer when MercadoPago access failed: accepting prepares the credit note for
 * the current sale on the IO dispatcher without a MercadoPago refund. Declining closes the
 * activity.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

internal class PrepararVentaRefundCallback(
    private val activity: ReembolsarActivity,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            Log.d("MP_REFUND", "⚠️ Generando NC sin reembolso de MP (error de acceso)")
            activity.lifecycleScope.launch(Dispatchers.IO) {
                try {
                    activity.ventaViewModel.prepararVenta(
                        idCondVenta, activity, true, true,
                        activity.reembolsarViewModel.venta!!.idpv,
                        activity.reembolsarViewModel.venta!!.idnumdoc,
                        activity.reembolsarViewModel.venta!!.idtipodoc,
                        movimientos
                    )
                } catch (e: Exception) {
                    // Cancellation is rethrown so the coroutine still stops when the lifecycle
                    // scope ends; other exceptions are only logged, and the user is not told.
                    if (e is CancellationException) throw e
                    Log.e("MP_REFUND", "No se pudo generar la NC", e)
                }
            }
        } else {
            Log.d("MP_REFUND", "❌ Usuario canceló el proceso (error de acceso)")
            // Declining ends the refund screen at once; no credit note is prepared.
            activity.finish()
        }
    }
}
