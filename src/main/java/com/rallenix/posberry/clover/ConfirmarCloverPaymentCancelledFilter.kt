package com.rallenix.posberry.clover

import com.rallenix.posberry.ventastablet.Tarjetas

/**
 * Filtro que identifica las tarjetas de tipo Clover
 * al cancelarse un pago
 */
object ConfirmarCloverPaymentCancelledFilter : (Tarjetas) -> Boolean {
    override fun invoke(tarjeta: Tarjetas): Boolean {
        // This is an exact, case-sensitive match. Any other tipo value, including null, is
        // excluded.
        return tarjeta.tipo == "clover"
    }
}
