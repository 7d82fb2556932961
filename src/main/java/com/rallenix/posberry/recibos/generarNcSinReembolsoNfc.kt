/*
 * Issues a credit note without an NFC refund. It reloads the sale's cash movements, then prepares
 * the sale with the fixed condition "CDO" and the original document's identifiers.
 */
package com.rallenix.posberry.recibos

suspend fun generarNcSinReembolsoNfc(activity: ReembolsarActivity) {
    val movimientos = activity.movcajaDao.traerMovcajaDeVenta(activity.idVenta)
    activity.ventaViewModel.prepararVenta(
        "CDO",
        activity,
        true,
        true,
        activity.reembolsarViewModel.venta!!.idpv,
        activity.reembolsarViewModel.venta!!.idnumdoc,
        activity.reembolsarViewModel.venta!!.idtipodoc,
        movimientos
    )
}
