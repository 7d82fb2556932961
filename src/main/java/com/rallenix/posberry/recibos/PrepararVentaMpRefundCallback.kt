/*
 * Turns a yes/no confirmation into a MercadoPago refund: on true it runs reembolsarConMercadoPago
 * on the IO dispatcher, passing the constructor values unchanged, and on false it does nothing.
 */
package com.rallenix.posberry.recibos

import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.mercadopago.MercadoPago
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PrepararVentaMpRefundCallback(
    private val activity: ReembolsarActivity,
    private val mp: MercadoPago,
    private val mov: Movcaja,
    private val idCondVenta: String,
    private val movimientos: List<Movcaja>,
    private val montoFormateado: String
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        if (confirmed) {
            // Launched in lifecycleScope, so the refund coroutine is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                reembolsarConMercadoPago(mp, mov, activity, idCondVenta, movimientos, montoFormateado)
            }
        }
    }
}
