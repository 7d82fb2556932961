/*
 * Closes the payment step of a sale. If mail or QR delivery was requested, it first creates and
 * shares the PDF for the sale id. It then resets the payment, discount and delivery fields on the
 * activity's view model and returns that same model. Lines, cards and idventa are left as they
 * are; KioscoCobrarActivityLimpiarVentaReset clears those.
 */
package com.rallenix.posberry.kiosco

import android.util.Log
import com.rallenix.posberry.Globales
import com.rallenix.posberry.ventas.VentaViewModel

class KioscoCobrarActivityLimpiarVentaPdf(
    private val activity: KioscoCobrarActivity
) {
    suspend operator fun invoke(): VentaViewModel {
        val model = activity.ventaViewModel

        // The PDF step runs before the flags are reset below, because it reads mandarQR. When
        // either flag is set, idventa must already be assigned, or the !! throws.
        if (model.mandarMail || model.mandarQR) {
            Log.d("MAIL", "Generando y compartiendo PDF")
            val idventa: String = model.idventa!!
            Globales.generateAndSharePDF(activity, idventa, model.mandarQR)
        }

        model.nc = false
        model.sTipoCondPago = ""
        model.mercadoPago = false
        model.cloverPayment = false
        model.sPaymentId = ""
        model.totales.totalClover = 0.0
        model.totales.totalEfectivo = 0.0
        model.totales.totalCredito = 0.0
        model.totales.totalVuelto = 0.0
        model.idDelivery = ""
        model.idPedido = ""
        model.descuentoPorc = 0.0
        // Line numbering starts again at 1, and imprimirFE goes back to true for the next sale.
        model.giNumLinea = 1
        model.mandarMail = false
        model.imprimirFE = true
        model.mandarQR = false

        return model
    }
}
