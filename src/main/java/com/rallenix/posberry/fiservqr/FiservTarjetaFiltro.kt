package com.rallenix.posberry.fiservqr

import com.rallenix.posberry.ventastablet.Tarjetas

/**
 * Selecciona la tarjeta Fiserv QR que corresponde a la orden de pago actual.
 */
internal class FiservTarjetaFiltro(private val activity: ConfirmarFiservQRActivity) :
    (Tarjetas) -> Boolean {
    /**
     * Both the type and the reference must match. paymentOrderUUID is read anew on each call.
     */
    override fun invoke(t: Tarjetas): Boolean =
        t.tipo == "fiservqr" &&
            t.referencia == activity.paymentOrderUUID
}
