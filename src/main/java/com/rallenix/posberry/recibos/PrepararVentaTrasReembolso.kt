/*
 * Issues the same prepararVenta call as prepararVentaSinReembolsoMp, taking idpv, idnumdoc and
 * idtipodoc from the refunded sale. reembolsarViewModel.venta must not be null.
 */
package com.rallenix.posberry.recibos

import com.rallenix.posberry.data.Movcaja

suspend fun ReembolsarActivity.prepararVentaTrasReembolso(idCondVenta: String, movimientos: List<Movcaja>) {
    val idpv = reembolsarViewModel.venta!!.idpv
    val idnumdoc = reembolsarViewModel.venta!!.idnumdoc
    val idtipodoc = reembolsarViewModel.venta!!.idtipodoc
    ventaViewModel.prepararVenta(idCondVenta, this, true, true, idpv, idnumdoc, idtipodoc, movimientos)
}
