/*
 * Prepares the refund credit note after a Clover refund, using the original sale's point of sale,
 * document number and document type. The sale must already be loaded, or the !! throws.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.data.Movcaja

suspend fun ejecutarPrepararVentaCloverRefund(
    activity: ReembolsarActivity,
    idCondVenta: String,
    movimientos: List<Movcaja>
) {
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
