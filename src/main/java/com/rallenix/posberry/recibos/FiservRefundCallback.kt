/*
 * Acts on a yes/no answer about a Fiserv refund. Yes shows the invoice animation and runs the
 * Fiserv refund and credit-note step on an IO coroutine. No closes the activity.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.Globales
import com.rallenix.posberry.data.Movcaja
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class FiservRefundCallback(
    private val activity: ReembolsarActivity,
    private val mov: Movcaja,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>
) : (Boolean) -> Unit {
    override fun invoke(aceptado: Boolean) {
        if (aceptado) {
            Globales.showAnimacion(activity, "invoice", true)
            activity.lifecycleScope.launch(Dispatchers.IO) {
                ejecutarPrepararVentaFiservRefund(mov, activity, idCondVenta, movimientos)
            }
        } else {
            activity.finish()
        }
    }
}
