/*
 * Refunds a Mercado Pago payment linked to a cash movement and then issues the credit note through
 * the sale view model. The refund uses the movement's payment reference and the activity's refund
 * total. On approval the sale is prepared right away. Otherwise a dialog on the UI thread lets the
 * user either issue the credit note without a refund or close the activity. Both paths pass the
 * stored sale's point of sale, number and document type.
 */
package com.rallenix.posberry.recibos

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.rallenix.posberry.Globales
import com.rallenix.posberry.R
import com.rallenix.posberry.data.Movcaja
import com.rallenix.posberry.mercadopago.MercadoPago
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun reembolsarConMercadoPago(
    pago: MercadoPago,
    mov: Movcaja?,
    activity: ReembolsarActivity,
    idCondVenta: String,
    movimientos: List<Movcaja>,
    montoFormateado: String
) {
    // mov must not be null or this throws a NullPointerException; a null srefpago is sent to
    // refunds as an empty string.
    var srefpago = mov!!.srefpago
    // MP Pagos (Estándar)
    val ok = pago.refunds(srefpago ?: "", activity.totalReembolso)

    // On approval prepararVenta runs in the caller's coroutine context, while the fallback below
    // starts its own IO coroutine.
    if (ok) {
        // Reembolso aprobado: generar la NC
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
        // Llamada al hilo principal para mostrar el diálogo
        activity.runOnUiThread {
            // The loading animation is closed before the dialog so the dialog is not hidden behind
            // it.
            Globales.dismissAnimacion()

            val msg = activity.getString(
                R.string.mp_refund_failed_continue,
                montoFormateado
            )

            Globales.showDialog(
                activity,
                msg
            ) { proceed ->
                if (proceed) {
                    Log.d("MP_REFUND", "⚠️ Generando NC sin reembolso de MP")
                    // Generar la NC en IO
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        // Launched in lifecycleScope, so this work is cancelled if the activity is
                        // destroyed before it finishes.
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
                    }
                } else {
                    Log.d("MP_REFUND", "❌ Usuario canceló el proceso")
                    // Declining closes the screen without creating a credit note.
                    activity.finish()
                }
            }
        }
    }
}
